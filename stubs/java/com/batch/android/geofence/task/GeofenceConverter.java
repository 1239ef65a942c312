// Stand-in for the Batch SDK's geofence converter, which no registry serves. An instance names the
// region a time-window trigger watches; convert() turns geofences into the JSON the geofence store
// keeps ({"<id>": {"lat": .., "lng": .., "radius": ..}, ...}).
package com.batch.android.geofence.task;

import com.batch.android.geofence.task2.Geofence;
import com.batch.android.json.JSONException;
import com.batch.android.json.JSONObject;

import java.util.List;

public class GeofenceConverter
{
    private final String regionTag;

    public GeofenceConverter(String regionTag)
    {
        this.regionTag = regionTag;
    }

    public String getRegionTag()
    {
        return regionTag;
    }

    public static JSONObject convert(List<Geofence> geofences)
    {
        JSONObject result = new JSONObject();
        try {
            for (Geofence geofence : geofences) {
                JSONObject value = new JSONObject();
                value.put("lat", geofence.getLatitude());
                value.put("lng", geofence.getLongitude());
                value.put("radius", geofence.getRadius());
                result.put(geofence.getId(), value);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return result;
    }
}
