/*
 * Turns a user toggle of the auto-brightness switch into a repository write; every change is
 * logged, but the write happens only while the button is pressed.
 */
package unnamed

import android.widget.CompoundButton

class AutoBrightnessSwitchListener(private val fragment: SettingsFragment) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        AppLogger.debug("BrightnessSettingsFragment", "[settingsBrightnessAutoSwitch] isChecked=$isChecked, isPressed=${button.isPressed}")

        // A change set from code, while the button is not pressed, is logged but not written back
        // to the repository.
        if (button.isPressed) {
            val viewModel = fragment.viewModel

            AppLogger.verbose("BrightnessSettingsViewModel", "[setAutoBrightnessEnabled] stateEnabled=$isChecked")

            viewModel.displaySettingsRepository.setAutoBrightnessEnabled(isChecked)
        }
    }
}
