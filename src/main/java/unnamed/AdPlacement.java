/*
 * Pairs an ad alias with its context info; the string form joins both and calls the context's own
 * toString.
 */
package unnamed;

public final class AdPlacement {
    final String alias;
    AdContextInfo context;

    AdPlacement(String alias, AdContextInfo context) {
        this.alias = alias;
        this.context = context;
    }

    @Override
    public final String toString() {
        return "ad Alias:" + alias + " | adContext: " + context.toString();
    }
}
