// Stands in for the Cast framework's OptionsProvider (play-services-cast-framework: the served 18.x needs
// AndroidX menus and Play services' own module, neither of which this support-library app has here).
package com.google.android.gms.cast.framework;

import android.content.Context;

import java.util.List;

public interface OptionsProvider {
    CastOptions getCastOptions(Context context);

    List<SessionProvider> getAdditionalSessionProviders(Context context);
}
