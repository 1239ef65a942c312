package com.batch.android.geofence.task.beacon;

/**
 * Status of beacons functionality check/run.
 */
public enum BeaconStatus
{
    /**
     * Missing permission, can't run beacon detection.
     */
    PERMISSION_NOT_GRANTED("PERMISSION_NOT_GRANTED", "BLUETOOTH and BLUETOOTH_ADMIN permissions are required."),

    /**
     * Beacons are not enabled in the build.gradle
     */
    NOT_ENABLED_IN_BUILD_GRADLE("NOT_ENABLED_IN_BUILD_GRADLE", "You have do add buildConfigField \"boolean\", \"ENABLE_BEACONS\", \"true\" in your build.gradle."),

    /**
     * The nearby play services module is not referenced in the build.gradle
     */
    NEARBY_PLAY_SERVICES_NOT_COMPILED("NEARBY_PLAY_SERVICES_NOT_COMPILED", "com.google.android.gms:play-services-nearby not referenced in build.gradle"),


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
     * User device does not support bluetooth
     */
    DEVICE_NOT_SUPPORT_BLUETOOTH("DEVICE_NOT_SUPPORT_BLUETOOTH", "This device does not support Bluetooth."),

    /**
     * User device does not support BLE
     */
    DEVICE_NOT_SUPPORT_BLE("DEVICE_NOT_SUPPORT_BLE", "This device does not support BLE."),

    /**
     * User device is compatible
     */
    COMPATIBLE("COMPATIBLE", "This device is compatible.");

    //region Constants

    public static final String ERROR_KEY = "BEACON_ERROR";

    /**
     * Each code equals its constant's name.
     */
    private String code;
    /**
     * This text is logged by the managers when the check fails.
     */
    private String message;

    //endregion

    //region Constructors

    BeaconStatus(String code, String message)
    {
        // Constants never change after construction, so getters need no copying.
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
