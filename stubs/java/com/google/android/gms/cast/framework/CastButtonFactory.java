// Stands in for the Cast framework's CastButtonFactory (see OptionsProvider): the menu item becomes
// the cast button; a tap starts a session on the stand-in receiver once the app has a CastContext.
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

public final class CastButtonFactory {
    private CastButtonFactory() {
    }

    public static MenuItem setUpMediaRouteButton(Context context, Menu menu, int menuResourceId) {
        MenuItem item = menu.findItem(menuResourceId);
        if (item == null) {
            throw new IllegalArgumentException("menu doesn't contain a menu item whose ID is " + menuResourceId + ".");
        }
        item.setOnMenuItemClickListener(clicked -> {
            CastContext cast = CastContext.existing();
            if (cast != null && cast.getSessionManager().getCurrentCastSession() == null) {
                cast.getSessionManager().startSession();
            }
            return true;
        });
        return item;
    }
}
