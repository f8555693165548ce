package unnamed

/** The settings could not be read: the screen keeps its values and shows the failure. */
class BrightnessSettingsErrorState(
    private val error: Throwable,
) : (BrightnessSettingsViewState) -> BrightnessSettingsViewState {
    override fun invoke(state: BrightnessSettingsViewState) = state.copy(unableToGetBrightnessSettings = error)
}
