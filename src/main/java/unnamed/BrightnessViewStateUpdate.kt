package unnamed

class BrightnessViewStateUpdate(
    private val fragment: BrightnessSettingsFragment,
    private val viewState: BrightnessSettingsState
) {
    fun update() {
        Logger2.debug("BrightnessSettingsFragment", "update viewState=$viewState")
        with(fragment.binding) {
            autoBrightness.isChecked = viewState.autoBrightnessEnabled
            seekSlider.apply {
                // The slider accepts input only when the permission is granted and the state
                // enables it.
                isEnabled = viewState.permissionGranted && viewState.sliderEnabled
                // A disabled slider shows 0, so a stored 60 percent appears as 0.0.
                value = if (!viewState.sliderEnabled) 0.0f else viewState.brightnessPercentage
            }
            autoBrightness.apply {
                isEnabled = viewState.permissionGranted
            }
        }
        // The two dialog checks are independent. Both can open in one update, and each opens again
        // on every update where its flag is set.
        if (viewState.displayPermissionRequest) fragment.showDialog(fragment.getString(R.string.app_name), fragment.getString(R.string.system_settings_rationale), RationaleDialogAction(fragment))
        if (viewState.unableToGetBrightnessSettings != null) fragment.showDialog(fragment.getString(R.string.app_name), fragment.getString(2131886642), BrightnessErrorDialogAction(fragment))
    }

}
