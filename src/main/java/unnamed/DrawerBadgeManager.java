package unnamed;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The drawer's badges: sections advertised by remote config whose badge the user has not seen
 * yet, by section id, each with its badge key (e.g. "promo_news").
 */
public final class DrawerBadgeManager {

    public static final Map<String, String> pendingBadges = new HashMap<>();

    /**
     * Set once the badges have been computed in this process.
     */
    public static boolean badgeVisible = false;

    private DrawerBadgeManager() {
    }

    public static void sendBadgeChange(Context context) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("action-drawer-badge-change"));
    }

    /**
     * Drops the section's badge and remembers its key in the comma-separated "drawer_viewed_items"
     * preference, so it does not come back.
     */
    public static void markSectionViewed(Context context, String sectionId) {
        String badgeKey = pendingBadges.remove(sectionId);
        if (badgeKey == null) {
            return;
        }
        String viewed = PreferenceHelper.getString(context, "drawer_viewed_items");
        PreferenceHelper.putString(context, "drawer_viewed_items",
                TextUtils.isEmpty(viewed) ? badgeKey : viewed + "," + badgeKey);
        sendBadgeChange(context);
    }
}
