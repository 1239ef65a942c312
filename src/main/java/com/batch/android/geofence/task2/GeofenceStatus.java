package com.batch.android.geofence.task2;

/**
 * Status of geofencing functionality check/run.
 */
public enum GeofenceStatus
{
	/**
	 * Missing permission, can't run geofence detection.
	 */
	PERMISSION_NOT_GRANTED("PERMISSION_NOT_GRANTED", "ACCESS_FINE_LOCATION permission is required."),

	/**
	 * Device location mode is not suitable for geofence detection.
	 */
	INVALID_DEVICE_LOCATION_MODE("INVALID_DEVICE_LOCATION_MODE", "Location must be enabled and Device->Location->Mode must be set to High Accuracy."),

	/**
	 * User specify invalid play service version in build.gradle
	 */
	INVALID_PLAY_SERVICE_VERSION_IN_GRADLE("INVALID_PLAY_SERVICE_VERSION_IN_GRADLE", "Invalid Play Service is set in build.gradle."),

	/**
	 * User device does not support the play service version
	 */
	DEVICE_NOT_SUPPORT_PLAY_SERVICE_VERSION("DEVICE_NOT_SUPPORT_PLAY_SERVICE_VERSION", "This device does not support this play service version."),

	/**
	 * User device MUST update play service version
	 */
	DEVICE_MUST_UPDATE_PLAY_SERVICE_VERSION("DEVICE_MUST_UPDATE_PLAY_SERVICE_VERSION", "You must update Play Service Version on this device."),

	/**
	 * The location play services module is not referenced in the build.gradle
	 */
	LOCATION_PLAY_SERVICES_NOT_COMPILED("LOCATION_PLAY_SERVICES_NOT_COMPILED", "com.google.android.gms:play-services-location not referenced in build.gradle"),

	/**
	 * Not enabled in BuildConfig gradle
	 */
	NOT_ENABLED_IN_BUILD_GRADLE("NOT_ENABLED_IN_BUILD_GRADLE", "You have do add buildConfigField \"boolean\", \"ENABLE_GEOFENCES\", \"true\" in your build.gradle."),

	/**
	 * User device is compatible
	 */
	COMPATIBLE("COMPATIBLE", "This device is compatible.");

	//region Constants

	public static final String ERROR_KEY = "GEOFENCING_ERROR";

	private String code;
	private String message;

	//endregion

	//region Constructors

	GeofenceStatus(String code, String message)
	{
		// Each code equals its constant's name; the message is what managers log on failure.
		this.code = code;
		this.message = message;
	}

	//endregion

	//region Getters

	public final String getCode()
	{
		return code;
	}

	public final String getMessage()
	{
		return message;
	}

	//endregion
}
