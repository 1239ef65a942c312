// Stands in for the Cast framework's SessionProvider (see OptionsProvider): only named by the app.
package com.google.android.gms.cast.framework;

public abstract class SessionProvider {
}
