package unnamed

/**
 * A function that returns a copy of a BrightnessSettingsViewState with five fields replaced by the
 * constructor values. All other fields keep their values.
 */
class UpdateStateLambda(
    private val position: Int,
    private val visible: Boolean,
    private val selected: Boolean,
    private val enabled: Boolean,
    private val expanded: Boolean
) : Function1<BrightnessSettingsViewState, BrightnessSettingsViewState> {

    override fun invoke(value: BrightnessSettingsViewState): BrightnessSettingsViewState {
        // Values are assigned by position, not by name. position goes to brightnessPercentage,
        // visible to autoBrightnessEnabled, selected to permissionGranted, enabled to
        // displayPermissionRequest and expanded to isSliderEnabled.
        return value.copy(
            brightnessPercentage = position,
            autoBrightnessEnabled = visible,
            permissionGranted = selected,
            displayPermissionRequest = enabled,
            isSliderEnabled = expanded
        )
    }
}
