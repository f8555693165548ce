package ru.nortezo.mcc.screenlock

import android.app.AppOpsManager
import android.content.DialogInterface
import android.os.Process
import android.provider.Settings
import android.view.KeyEvent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.slider.Slider
import com.google.android.material.switchmaterial.SwitchMaterial
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.nortezo.mcc.R
import ru.nortezo.mcc.screenlock.domain.model.KioskSettings
import ru.nortezo.mcc.screenlock.domain.model.ScreenLockConfig
import ru.nortezo.mcc.screenlock.presentation.view.ScreenLockRootActivity
import ru.nortezo.mcc.until
import unnamed.Injector
import unnamed.NetworkSettingsFragment
import unnamed.SettingsFragment

/**
 * The display settings screen opened over the kiosk draws the system brightness (128 of 255 is 50 percent) on
 * its slider and the auto-brightness mode on its switch, and follows their changes; the user's slider keys and tap on
 * the switch write the settings, the switch set from code writes nothing; a mode that can't be read shows the error,
 * whose OK goes back. Without the write permission it asks for it; with no system screen to grant it, OK goes on
 * showing the values.
 */
@RunWith(RobolectricTestRunner::class)
class DisplaySettingsScreenTest {

    private val app = RuntimeEnvironment.getApplication()
    private val resolver = app.contentResolver
    private val controller = Robolectric.buildActivity(ScreenLockRootActivity::class.java)

    private fun dialogSays(text: Int) = (ShadowDialog.getLatestDialog() as AlertDialog?)?.takeIf {
        it.isShowing && it.findViewById<TextView>(android.R.id.message)!!.text == app.getString(text)
    }

    private fun openScreen(writeSettings: Int): Triple<SettingsFragment, Slider, SwitchMaterial> {
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.packageName, writeSettings)
        Settings.System.putInt(resolver, "screen_brightness", 128)
        Settings.System.putInt(resolver, "screen_brightness_mode", 0)
        Injector.screenLockComponent.getScreenLockConfigRepository()
            .putConfig(ScreenLockConfig.Kiosk(KioskSettings.MultiApp(emptyList())))
        val fragments = controller.setup().get().supportFragmentManager
        until(Duration.ZERO) { fragments.findFragmentById(R.id.container) is NetworkSettingsFragment }

        val screen = SettingsFragment()
        fragments.beginTransaction().replace(R.id.container, screen).addToBackStack(null).commit()
        until(Duration.ZERO) { screen.isResumed && screen.viewModel.state.value.brightnessPercentage == 50 }
        val view = screen.requireView()
        return Triple(screen, view.findViewById(R.id.brightness_slider)!!, view.findViewById(R.id.switch_auto_brightness)!!)
    }

    @Test
    fun displaySettingsShowBrightnessAndTurnOnAutoBrightness() {
        val (screen, slider, switch) = openScreen(AppOpsManager.MODE_ALLOWED)
        until { slider.value == 50f && slider.isEnabled && switch.isEnabled }
        assertFalse(switch.isChecked)

        switch.isChecked = true
        assertEquals(0, Settings.System.getInt(resolver, "screen_brightness_mode"))
        switch.isChecked = false
        switch.isPressed = true
        switch.performClick()
        assertEquals(1, Settings.System.getInt(resolver, "screen_brightness_mode"))

        // Two key presses of the user: 52 percent is ceil(52 * 2.55) = 133 of 255.
        repeat(2) { slider.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT)) }
        assertEquals(133, Settings.System.getInt(resolver, "screen_brightness"))

        Settings.System.putInt(resolver, "screen_brightness", 51)
        Settings.System.putInt(resolver, "screen_brightness_mode", 0)
        until { slider.value == 20f && !switch.isChecked }

        // A mode that is no number: the settings can't be read; OK goes back to the kiosk screen under this one.
        Settings.System.putString(resolver, "screen_brightness_mode", "auto")
        until { dialogSays(R.string.brightness_settings_error) != null }
        dialogSays(R.string.brightness_settings_error)!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        until(Duration.ZERO) { controller.get().supportFragmentManager.findFragmentById(R.id.container) is NetworkSettingsFragment }
        controller.pause().stop().destroy()
    }

    @Test
    fun displaySettingsWithoutWritePermissionAskForItAndGoOnShowingTheValues() {
        val (screen, slider, _) = openScreen(AppOpsManager.MODE_ERRORED)
        until { dialogSays(R.string.system_settings_rationale) != null }
        assertFalse(slider.isEnabled)
        dialogSays(R.string.system_settings_rationale)!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        until { dialogSays(R.string.system_settings_unavailable) != null }

        Settings.System.putInt(resolver, "screen_brightness", 51)
        dialogSays(R.string.system_settings_unavailable)!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        until { slider.value == 20f }
        assertTrue(screen.viewModel.state.value.displayPermissionRequest)
        controller.pause().stop().destroy()
    }
}
