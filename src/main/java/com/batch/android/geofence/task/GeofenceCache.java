package com.batch.android.geofence.task;

import android.content.Context;

import com.batch.android.core.Logger;
import com.batch.android.core.TaskExecutor;
import com.batch.android.geofence.cache.CacheStorage;
import com.batch.android.geofence.cache.FileCacheStorage;
import com.batch.android.geofence.cache.GeofenceCacheException;
import com.batch.android.json.JSONObject;
import com.batch.android.localcampaigns.model.LocalCampaignsResponse;

/**
 * Saved geofences are geofences saved on the files system.
 * The same file is overwritten each time.
 */
public final class GeofenceCache
{
	//region Constants

	private static final String CACHE_FILE_NAME = "com.batch.geofences.cache.json";

	//endregion

	//region Members

	private static CacheStorage store = new FileCacheStorage();

	//endregion

	//region Constructor

	private GeofenceCache()
	{
		// Hidden constructor
	}

	//endregion

	//region Cache access

	/**
	 * Persist a set of geofences
	 * @param context
	 * @param geofences
	 */
	public static void save(Context context, JSONObject geofences)
	{
		try
		{
			// Overwrites the single cache file, so only the latest set of geofences is kept.
			store.save(context, geofences, CACHE_FILE_NAME);
		}
		catch (GeofenceCacheException e)
		{
			// Failures are logged, never thrown, so callers cannot tell whether the save
			// succeeded.
			Logger.error(true, "Can't persist geofences", e);
		}
	}

	/**
	 * Persist a set of geofences asynchronously
	 * @param context
	 * @param geofences
	 */
	public static void saveAsync(final Context context, final JSONObject geofences)
	{
		Runnable r = new Runnable()
		{
			@Override
			public void run()
			{
				GeofenceCache.save(context, geofences);
			}
		};

		// Fire and forget: no ordering is guaranteed between concurrent saveAsync calls.
		TaskExecutor.getInstance(context).execute(r);
	}

	/**
	 * Get if geofences are currently saved
	 * @return true if there are saved geofences or false if there aren't saved geofences
	 */
	public static boolean hasSaved(Context context)
	{
		try
		{
			return store.exists(context, CACHE_FILE_NAME);
		}
		catch (GeofenceCacheException e)
		{
			Logger.error(true, "Can't determine if there are saved geofences", e);
		}

		// Reached only when the existence check throws; an unreadable cache counts as absent.
		return false;
	}

	/**
	 * Update the local campaigns with the saved geofences
	 * @param context
	 */
	public static void restore(Context context)
	{
		JSONObject json = null;
		try
		{
			// Load errors end the restore with nothing applied.
			json = store.load(context, CACHE_FILE_NAME);
		}
		catch (GeofenceCacheException e)
		{
			Logger.error(true, "Can't load saved geofences", e);
			return;
		}

		if (json == null)
		{
			return;
		}

		try
		{
			// The result is discarded; the constructor is called only for what it does when given
			// this JSON, and any failure, including parse errors, is logged and swallowed.
			new LocalCampaignsResponse(context, json, false);
		}
		catch (Exception e)
		{
			Logger.error(true, "Can't convert json to LocalCampaignsResponse : " + e.toString());
		}
	}

	//endregion
}
