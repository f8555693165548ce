/*
 * Copies one brightness view state onto the settings fragment's bound views and opens dialogs for
 * the permission request or for unableToGetBrightnessSettings; call it only once fragment.binding
 * exists.
 */
package unnamed

import ru.nortezo.mcc.R

class BrightnessViewStateUpdate(
    private val fragment: SettingsFragment,
    private val viewState: BrightnessSettingsViewState
) {
    fun update() {
        Logger2.debug("BrightnessSettingsFragment", "update viewState=$viewState")
        with(fragment.binding) {
            switchAutoBrightness.isChecked = viewState.autoBrightnessEnabled
            brightnessSlider.apply {
                isEnabled = viewState.permissionGranted && viewState.isSliderEnabled
                // A disabled slider shows 0 rather than the stored value, so a percentage of 70
                // with isSliderEnabled false displays 0.
                value = if (!viewState.isSliderEnabled) 0.0f else viewState.brightnessPercentage.toFloat()
            }
            switchAutoBrightness.apply {
                isEnabled = viewState.permissionGranted
            }
        }
        if (viewState.displayPermissionRequest) fragment.showDialog(fragment.getString(R.string.app_name), fragment.getString(R.string.system_settings_rationale), GrantWriteSettingsAction(fragment))
        if (viewState.unableToGetBrightnessSettings != null) fragment.showDialog(fragment.getString(R.string.app_name), fragment.getString(2131886642), ClearCacheAction(fragment))
    }

}
