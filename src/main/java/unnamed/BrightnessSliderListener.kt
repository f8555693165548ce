/*
 * Listens to a Material slider and turns the user's changes into a brightness percentage, which it
 * writes through the display settings repository of the fragment's view model. Value changes not
 * made by the user are only logged and never written.
 */
package unnamed

import com.google.android.material.slider.Slider

class BrightnessSliderListener(
    val fragment: SettingsFragment
) : Slider.OnChangeListener {
    override fun onValueChange(
        slider: Slider, value: Float, fromUser: Boolean
    ) {
        AppLogger.debug(
            "BrightnessSettingsFragment",
            "[settingsBrightnessSlider] value=$value, fromUser=$fromUser"
        )

        if (fromUser) {
            val viewModel = fragment.viewModel

            // Brightness is a percentage, so it is capped at 100
            var brightness = value.toUInt()
            if (brightness > 100u) {
                brightness = 100u
            }

            AppLogger.info(
                "BrightnessSettingsViewModel",
                "[updateBrightness] value=$value, brightness=$brightness"
            )
            viewModel.displaySettingsRepository.setBrightnessPercent(brightness.toInt())
        }
    }
}
