// Stand-in for the Batch SDK's logger, which no registry serves: writes to logcat under "Batch".
// The boolean first argument of some calls marks internal messages, logged the same way here.
package com.batch.android.core;

import android.util.Log;

public final class Logger
{
    private static final String TAG = "Batch";

    private Logger()
    {
    }

    public static void log(String message)
    {
        Log.i(TAG, message);
    }

    public static void verbose(boolean internal, String message)
    {
        Log.v(TAG, message);
    }

    public static void debug(String message)
    {
        Log.d(TAG, message);
    }

    public static void info(String message)
    {
        Log.i(TAG, message);
    }

    public static void warning(boolean internal, String message)
    {
        Log.w(TAG, message);
    }

    public static void internal(String message, Throwable t)
    {
        Log.d(TAG, message, t);
    }

    public static void error(String message)
    {
        Log.e(TAG, message);
    }

    public static void error(String key, String message)
    {
        Log.e(TAG, key + ": " + message);
    }

    public static void error(String message, Throwable t)
    {
        Log.e(TAG, message, t);
    }

    public static void error(boolean internal, String message)
    {
        Log.e(TAG, message);
    }

    public static void error(boolean internal, String message, Throwable t)
    {
        Log.e(TAG, message, t);
    }
}
