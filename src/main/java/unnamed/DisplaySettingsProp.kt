package unnamed

import kotlinx.coroutines.flow.StateFlow

/**
 * The display settings screen's state as the fragment holds it: the view model's state flow and the
 * check the fragment sets on each scroll (whether the screen is scrolled past its height).
 */
class DisplaySettingsProp(val stateFlow: StateFlow<BrightnessSettingsViewState>) {
    var onResumeValue: () -> Boolean = { false }
}
