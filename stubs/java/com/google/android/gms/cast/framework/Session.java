// Stands in for the Cast framework's Session (see OptionsProvider): connected from start to end.
package com.google.android.gms.cast.framework;

public abstract class Session {
    boolean connected;

    public boolean isConnected() {
        return connected;
    }
}
