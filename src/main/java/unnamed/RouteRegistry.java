/*
 * Maps route identifiers to deep link handlers. The constructor points every built-in identifier
 * at one SectionRouteHandler, whose creation also registers its type adapters on the given
 * ApiServiceHolder. "program_grid" is added only on tablets. addRoute can later add an entry or
 * replace one with the same identifier.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.support.v4.util.ArrayMap;

import java.util.Map;

public final class RouteRegistry {

    private ArrayMap<String, DeepLinkHandler> routes = new ArrayMap<>();

    public RouteRegistry(Context context, ApiServiceHolder apiServiceHolder) {

        // A single shared instance, so the deserializers are registered once for all built-in
        // routes.
        final SectionRouteHandler handler = new SectionRouteHandler(apiServiceHolder);

        routes.put("home", handler);
        routes.put("program", handler);
        routes.put("programs", handler);
        routes.put("program_hour", handler);
        routes.put("program_channel", handler);
        routes.put("login", handler);
        routes.put("profil", handler);
        routes.put("account", handler);
        routes.put("reminders", handler);
        routes.put("alerts", handler);
        routes.put("settings", handler);
        routes.put("alertview", handler);
        routes.put("link", handler);
        routes.put("search", handler);
        routes.put("note", handler);
        routes.put("customguide", handler);
        routes.put("dynamic", handler);

        final DeviceType deviceType = DeviceType.getDeviceType(context);
        if (deviceType.isTablet()) {
            routes.put("program_grid", handler);
        }
    }

    public void addRoute(String identifier, DeepLinkHandler handler) {
        this.routes.put(identifier, handler);
    }

    public boolean hasRoute(String identifier) {
        return routes.containsKey(identifier);
    }

    public DeepLinkHandler getRoute(String identifier) {
        return this.routes.get(identifier);
    }

    /**
     * Returns the key of the first handler whose canHandle accepts the URI, in the map's iteration
     * order, or null when none does. SectionRouteHandler always answers false, so only handlers
     * added through addRoute can match.
     */
    public String findRouteName(Uri uri) {

        String routeName = null;

        for (Map.Entry<String, DeepLinkHandler> entry : routes.entrySet()) {
            if (entry.getValue().canHandle(uri)) {
                routeName = entry.getKey();
                break;
            }
        }

        return routeName;
    }
}
