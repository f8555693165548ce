/*
 * Immutable UI state for brightness settings, changed by copying; brightness defaults to 50
 * percent.
 */
package unnamed

data class BrightnessSettingsViewState(
    val brightnessPercentage: Int = 50,
    val autoBrightnessEnabled: Boolean = false,
    val permissionGranted: Boolean = false,
    val displayPermissionRequest: Boolean = false,
    val unableToGetBrightnessSettings: Throwable? = null,
    val isSliderEnabled: Boolean = true
)
