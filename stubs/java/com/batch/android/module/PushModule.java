// Stand-in for the Batch SDK's push module, which no registry serves: no notification colour and
// no dedicated small icon are configured, so notifications use the application icon.
package com.batch.android.module;

public final class PushModule
{
    private static final PushModule instance = new PushModule();

    public static PushModule getInstance()
    {
        return instance;
    }

    public int getNotificationColor()
    {
        return -1;
    }

    public int getSmallIconResourceId()
    {
        return 0;
    }
}
