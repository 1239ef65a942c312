// Stand-in for the Batch SDK's preferences store, which no registry serves: string values in the
// app's "com.batch.android" shared preferences.
package com.batch.android.core;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferencesManager
{
    private static PreferencesManager instance;

    private final Context context;
    private final SharedPreferences preferences;

    private PreferencesManager(Context context)
    {
        this.context = context;
        preferences = context.getSharedPreferences("com.batch.android", Context.MODE_PRIVATE);
    }

    public static synchronized PreferencesManager getInstance(Context context)
    {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new PreferencesManager(app);
        }
        return instance;
    }

    public String getString(String key)
    {
        return preferences.getString(key, null);
    }

    public void setValue(String key, String value)
    {
        if (value == null) {
            preferences.edit().remove(key).apply();
        } else {
            preferences.edit().putString(key, value).apply();
        }
    }
}
