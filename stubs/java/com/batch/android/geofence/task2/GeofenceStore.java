// Stand-in for the Batch SDK's store of registered geofences, which no registry serves: the JSON
// made by GeofenceConverter.convert, kept in the "com.batch.geofences" shared preferences.
package com.batch.android.geofence.task2;

import android.content.Context;
import android.content.SharedPreferences;

import com.batch.android.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class GeofenceStore
{
    private static final String KEY = "registered";

    private GeofenceStore()
    {
    }

    private static SharedPreferences preferences(Context context)
    {
        return context.getApplicationContext().getSharedPreferences("com.batch.geofences", Context.MODE_PRIVATE);
    }

    static void saveRegistered(Context context, JSONObject geofences)
    {
        preferences(context).edit().putString(KEY, geofences.toString()).apply();
    }

    static void clear(Context context)
    {
        preferences(context).edit().remove(KEY).apply();
    }

    static List<Geofence> getRegistered(Context context)
    {
        List<Geofence> result = new ArrayList<>();
        try {
            org.json.JSONObject json = new org.json.JSONObject(preferences(context).getString(KEY, "{}"));
            for (Iterator<String> ids = json.keys(); ids.hasNext(); ) {
                String id = ids.next();
                org.json.JSONObject g = json.getJSONObject(id);
                result.add(new Geofence(id, g.getDouble("lat"), g.getDouble("lng"), (float) g.getDouble("radius")));
            }
        } catch (org.json.JSONException e) {
            clear(context);
        }
        return result;
    }

    /**
     * The geofences of the list whose id is not registered yet.
     */
    static List<Geofence> filterNew(Context context, List<Geofence> geofences)
    {
        List<String> registered = new ArrayList<>();
        for (Geofence g : getRegistered(context)) {
            registered.add(g.getId());
        }
        List<Geofence> result = new ArrayList<>();
        for (Geofence g : geofences) {
            if (!registered.contains(g.getId())) {
                result.add(g);
            }
        }
        return result;
    }
}
