package ru.nortezo.mcc.screenlock

import android.provider.Settings
import com.google.android.material.switchmaterial.SwitchMaterial
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.nortezo.mcc.R
import ru.nortezo.mcc.screenlock.domain.model.KioskSettings
import ru.nortezo.mcc.screenlock.domain.model.ScreenLockConfig
import ru.nortezo.mcc.screenlock.presentation.view.ScreenLockRootActivity
import ru.nortezo.mcc.until
import unnamed.Injector
import unnamed.NetworkSettingsFragment
import unnamed.SettingsFragment

/**
 * J26: the display settings screen opened over the kiosk reads the system brightness (128 of 255
 * is 50 percent) and the user's tap on the auto-brightness switch turns it on; the switch set from
 * code writes nothing.
 */
@RunWith(RobolectricTestRunner::class)
class DisplaySettingsScreenTest {

    @Test
    fun displaySettingsShowBrightnessAndTurnOnAutoBrightness() {
        val resolver = RuntimeEnvironment.getApplication().contentResolver
        Settings.System.putInt(resolver, "screen_brightness", 128)
        Settings.System.putInt(resolver, "screen_brightness_mode", 0)
        Injector.screenLockComponent.getScreenLockConfigRepository()
            .putConfig(ScreenLockConfig.Kiosk(KioskSettings.MultiApp(emptyList())))
        val activity = Robolectric.buildActivity(ScreenLockRootActivity::class.java).setup().get()
        val fragments = activity.supportFragmentManager
        until(Duration.ZERO) { fragments.findFragmentById(R.id.container) is NetworkSettingsFragment }

        val screen = SettingsFragment()
        fragments.beginTransaction().replace(R.id.container, screen).addToBackStack(null).commit()
        until(Duration.ZERO) { screen.isResumed && screen.viewModel.state.value.brightnessPercentage == 50 }
        assertEquals(50, screen.viewModel.state.value.brightnessPercentage)

        val switch = screen.requireView().findViewById<SwitchMaterial>(R.id.switch_auto_brightness)!!
        switch.isChecked = true
        assertEquals(0, Settings.System.getInt(resolver, "screen_brightness_mode"))
        switch.isChecked = false
        switch.isPressed = true
        switch.performClick()
        assertEquals(1, Settings.System.getInt(resolver, "screen_brightness_mode"))
    }
}
