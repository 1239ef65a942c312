/*
 * Static helper over the app's default SharedPreferences, kept in a field the first time any
 * method is called with a context. Writes go through one shared editor and are applied at once
 * unless batchMode is set. In batch mode they build up in that editor until commitEdits clears the
 * flag and commits them synchronously. A batch therefore runs as: set batchMode, make the writes,
 * then call commitEdits.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Utility class to get/set preference data.
 */
public final class PreferenceHelper {

    /**
     * Loaded from the first context passed in; later contexts are ignored.
     */
    static SharedPreferences preferences;
    static SharedPreferences.Editor editor;

    /**
     * While true, writes stay pending in editor and reads still return the old values until
     * commitEdits.
     */
    public static boolean batchMode = false;

    public static Boolean contains(Context context, String key)
    {
        if (preferences == null)
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.contains(key);
    }
    public static String getString(Context context, String key)
    {
        if (preferences == null)
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString(key, null);
    }
    public static int getInt(Context context, String key)
    {
        if (preferences == null)
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing key reads as -1, the same as a stored -1; contains tells them apart.
        return preferences.getInt(key, -1);
    }
    public static long getLong(Context context, String key)
    {
        if (preferences == null)
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getLong(key, -1);
    }
    public static boolean getBoolean(Context context, String key, boolean defaultValue)
    {
        if (preferences == null)
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getBoolean(key, defaultValue);
    }
    public static void commitEdits()
    {
        // The flag is cleared before committing; commit writes on the calling thread and its
        // result is ignored.
        batchMode = false;
        if (editor != null) {
            editor.commit();
        }
    }

    @SuppressLint("CommitPrefEdits")
    public static void putInt(Context context, String key, int value)
    {
        if (preferences == null)
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Created once and reused by every later write.
        if (editor == null)
            editor = preferences.edit();
        editor.putInt(key, value);
        if (!batchMode) {
            editor.apply();
        }
    }
    @SuppressLint("CommitPrefEdits")
    public static void putBoolean(Context context, String key, Boolean value)
    {
        if (preferences == null)
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (editor == null)
            editor = preferences.edit();
        // The Boolean is unboxed, so passing null throws NullPointerException; putLong behaves the
        // same with a null Long.
        editor.putBoolean(key, value);
        if (!batchMode) {
            editor.apply();
        }
    }

    @SuppressLint("CommitPrefEdits")
    public static void putLong(Context context, String key, Long value)
    {
        if (preferences == null)
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (editor == null)
            editor = preferences.edit();
        editor.putLong(key, value);
        if (!batchMode) {
            editor.apply();
        }
    }

    @SuppressLint("CommitPrefEdits")
    public static void putString(Context context, String key, String value) {
        if (preferences == null)
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (editor == null)
            editor = preferences.edit();
        editor.putString(key, value);
        if (!batchMode) {
            editor.apply();
        }
    }

    /**
     * Follows the same batching rules as the put methods.
     */
    public static void remove(Context context, String key) {
        if (preferences == null)
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (editor == null)
            editor = preferences.edit();
        editor.remove(key);
        if (!batchMode) {
            editor.apply();
        }
    }
}
