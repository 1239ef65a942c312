package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Opens the screen a deep link names and closes. The route is the one whose handler claims the
 * link, else the link's host (e.g. "program" in "scheme://program/42?broadcastId=7"); an unknown
 * route or scheme opens the main screen. Links from outside start a fresh task, links tapped in
 * the app (extra_clear_task false) stack on the current one.
 */
public abstract class BaseSchemeActivity extends AppCompatActivity {

    public abstract boolean checkScheme(String scheme);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        Intent intent = null;
        if (uri != null && checkScheme(uri.getScheme())) {
            RouteRegistry routeRegistry = ((BaseApplication) getApplicationContext()).getRouteRegistry();
            String routeName = routeRegistry.findRouteName(uri);
            if (routeName == null) {
                routeName = uri.getHost();
            }
            DeepLinkHandler handler = routeName == null ? null : routeRegistry.getRoute(routeName);
            if (handler != null) {
                intent = handler.buildIntent(this, routeName, uri);
            }
        }
        if (intent == null) {
            intent = ActivityIntents.mainActivityIntent(this);
        }
        if (getIntent().getBooleanExtra("extra_clear_task", true)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        startActivity(intent);
        finish();
    }
}
