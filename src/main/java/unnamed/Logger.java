package unnamed;

import android.util.Log;

/**
 * Log lines and handled exceptions for the crash reports (the crash kit's own Logger takes their
 * place when it is in the build).
 */
public final class Logger {

    private static final String TAG = "Logger";

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void log(Throwable throwable) {
        Log.w(TAG, throwable);
    }

    public static void logException(Throwable throwable) {
        Log.w(TAG, "handled exception", throwable);
    }
}
