package unnamed

/** A brightness snapshot read from the settings: it replaces the screen's values and clears an earlier failure. */
class BrightnessSettingsUiState(
    private val brightnessPercentage: Int,
    private val autoBrightnessEnabled: Boolean,
    private val permissionGranted: Boolean,
    private val displayPermissionRequest: Boolean,
    private val sliderEnabled: Boolean,
) : (BrightnessSettingsViewState) -> BrightnessSettingsViewState {
    override fun invoke(state: BrightnessSettingsViewState) = state.copy(
        brightnessPercentage = brightnessPercentage,
        autoBrightnessEnabled = autoBrightnessEnabled,
        permissionGranted = permissionGranted,
        displayPermissionRequest = displayPermissionRequest,
        unableToGetBrightnessSettings = null,
        isSliderEnabled = sliderEnabled,
    )
}

/** The settings could not be read: the screen keeps its values and shows the failure. */
class BrightnessSettingsErrorState(
    private val error: Throwable,
) : (BrightnessSettingsViewState) -> BrightnessSettingsViewState {
    override fun invoke(state: BrightnessSettingsViewState) = state.copy(unableToGetBrightnessSettings = error)
}
