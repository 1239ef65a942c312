@file:JvmName("UiModes")

/*
 * Classifies the device and its orientation from the UI mode type and the resource configuration.
 * Phone and tablet both require the normal UI mode and split at a smallest width of 600 dp, so on
 * a normal device exactly one of them holds. Any other mode type, such as television, makes both
 * false.
 */
package unnamed

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration

/**
 * Returns maybe this device is a television.
 *
 * @return maybe the device has UI_MODE_TYPE_TELEVISION type.
 */
fun Context.isTelevision(): Boolean {
    val uiMode = getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
    return uiMode.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
}

/**
 * Returns whether device is phone.
 *
 * @return returns maybe we are phone.
 */
fun Context.isPhone(): Boolean {
    // Smallest width ignores rotation, so a phone 360 dp wide stays a phone in landscape.
    val smallestWidth = resources.configuration.smallestScreenWidthDp
    val uiMode = getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
    return uiMode.currentModeType == Configuration.UI_MODE_TYPE_NORMAL
        && smallestWidth < 600
}

/**
 * Returns whether device is tablet.
 *
 * @return returns maybe we are tablet.
 */
fun Context.isTablet(): Boolean {
    val smallestWidth = resources.configuration.smallestScreenWidthDp
    val uiMode = getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
    return uiMode.currentModeType == Configuration.UI_MODE_TYPE_NORMAL
        && smallestWidth >= 600
}

/**
 * Returns whether device is a large tablet.
 *
 * @return returns maybe we are tablet and have width >= 720.
 */
fun Context.isLargeTablet(): Boolean {
    // For example, 600 dp is a tablet but not a large one, while 720 dp is both.
    return isTablet() && resources.configuration.smallestScreenWidthDp >= 720
}

/**
 * Returns maybe the current device is in landscape mode.
 *
 * @return maybe we are in landscape.
 */
fun Context.isLandscape(): Boolean {
    // Orientation can also be undefined, so isLandscape and isPortrait can both be false.
    return resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
}

/**
 * Returns maybe the current device is in portrait mode.
 *
 * @return maybe we are in portrait.
 */
fun Context.isPortrait(): Boolean {
    return resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
}
