/*
 * Holds ad targeting fields in the style of a builder and turns them into an AdPlacement. Only
 * setSection and setTypeHp return this for chaining; the other fields are set directly.
 */
package unnamed;

import java.util.ArrayList;

import kotlin.Pair;

public final class AdSpec {
    private final String alias;
    public String adId;
    private String adPath;
    public String adTitle;
    public String adSection;
    public boolean typeHp = false;
    public boolean lazyLoading;

    /**
     * -1 means no infeed position; build() sends the position only when it is 0 or greater.
     */
    public int infeedPosition = -1;
    public String keywords = null;

    public AdSpec(String alias) {
        this.alias = alias;
    }

    public final AdSpec setSection(String adSection) {
        this.adSection = adSection;
        return this;
    }

    public final AdSpec setTypeHp(boolean typeHp) {
        this.typeHp = typeHp;
        return this;
    }

    /**
     * Optional params are added only when set. If neither is set, the context gets a null array
     * rather than an empty one. Example: infeedPosition 3 with keywords null gives one pair,
     * (infeed_position, "3"); adding keywords "x" gives two pairs in that order.
     */
    public final AdPlacement build() {
        ArrayList<Pair<String, String>> params = null;
        if (infeedPosition >= 0) {
            params = new ArrayList<Pair<String, String>>();
            params.add(new Pair<>("infeed_position", String.valueOf(infeedPosition)));
        }
        if (keywords != null) {
            if (params == null) {
                params = new ArrayList<>();
            }
            params.add(new Pair<>("keywords", keywords));
        }
        Pair<String, String>[] adParams = null;
        if (params != null) {
            adParams = new Pair[params.size()];
            params.toArray(adParams);
        }
        final AdContext context = new AdContext(adId, adPath, adTitle, adSection, typeHp, adParams);
        return new AdPlacement(alias, context);
    }
}
