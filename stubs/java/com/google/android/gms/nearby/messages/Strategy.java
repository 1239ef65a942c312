// Stand-in for Google Play services Nearby Messages (play-services-nearby), which no registry serves:
// the scanning strategy.
package com.google.android.gms.nearby.messages;

public class Strategy
{
    public static final Strategy BLE_ONLY = new Strategy();

    private Strategy()
    {
    }
}
