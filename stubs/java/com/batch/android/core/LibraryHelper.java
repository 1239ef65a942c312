// Stand-in for the Batch SDK's library probe, which no registry serves: tells whether the support
// library's notification builder is on the class path.
package com.batch.android.core;

public final class LibraryHelper
{
    private LibraryHelper()
    {
    }

    public static boolean isSupportLibraryAvailable()
    {
        try {
            Class.forName("android.support.v4.app.NotificationCompat");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
