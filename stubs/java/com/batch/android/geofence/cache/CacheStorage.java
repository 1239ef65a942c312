// Stand-in for the Batch SDK's cache storage contract, which no registry serves: named JSON
// documents kept for the app.
package com.batch.android.geofence.cache;

import android.content.Context;

import com.batch.android.json.JSONObject;

public interface CacheStorage
{
    void save(Context context, JSONObject data, String name) throws GeofenceCacheException;

    boolean exists(Context context, String name) throws GeofenceCacheException;

    JSONObject load(Context context, String name) throws GeofenceCacheException;
}
