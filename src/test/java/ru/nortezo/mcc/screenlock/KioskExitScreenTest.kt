package ru.nortezo.mcc.screenlock

import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.app.AlertDialog
import java.time.Duration
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import ru.nortezo.mcc.AdminReceiver
import ru.nortezo.mcc.R
import ru.nortezo.mcc.screenlock.domain.model.KioskFeature
import ru.nortezo.mcc.screenlock.domain.model.KioskLockSettings
import ru.nortezo.mcc.screenlock.domain.model.KioskSettings
import ru.nortezo.mcc.screenlock.domain.model.ScreenLockConfig
import ru.nortezo.mcc.screenlock.presentation.view.ScreenLockRootActivity
import ru.nortezo.mcc.until
import unnamed.Injector
import unnamed.NetworkSettingsFragment
import unnamed.ProfileViewFragment
import unnamed.ProgressFormFragment
import unnamed.UiState2

/**
 * The kiosk's exit screen over the kiosk in force (locked by the lock use case as device
 * owner), opened from the kiosk home's settings menu: its button enables once the text is scrolled
 * through; a wrong password is refused with the error dialog and the kiosk stays; the right one
 * lifts the kiosk (its config kept for recovery by the user only), clears the lock task packages
 * and disables the kiosk home screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w320dp-h120dp")
class KioskExitScreenTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun exitScreenLeavesTheKioskWithItsPassword() {
        val admin = AdminReceiver.getAdminComponent(app)
        val dpm = app.getSystemService(DevicePolicyManager::class.java)!!
        ownedDeviceReadyForKiosk(app)
        val kiosk = ScreenLockConfig.Kiosk(
            KioskSettings.MultiApp(
                listOf("com.example.pos", "com.example.scan"),
                KioskLockSettings(kioskFeatures = listOf(KioskFeature.WifiSettings, KioskFeature.ExitByPassword("2580")))
            )
        )
        Injector.screenLockComponent.getLockScreenUseCase().execute(kiosk)
        val configs = Injector.screenLockComponent.getScreenLockConfigRepository()
        assertEquals(kiosk, configs.currentConfig)
        assertTrue("com.example.scan" in dpm.getLockTaskPackages(admin))

        val controller = Robolectric.buildActivity(ScreenLockRootActivity::class.java).setup()
        val activity = controller.get()
        val fragments = activity.supportFragmentManager
        until(Duration.ZERO) { fragments.findFragmentById(R.id.container)?.isResumed == true }
        // as the user opens it: the kiosk home's button, then the settings menu's exit item
        (fragments.findFragmentById(R.id.container) as NetworkSettingsFragment).requireView().findViewById<View>(R.id.fab)!!.performClick()
        var exit: View? = null
        until(Duration.ZERO) {
            val list = (fragments.findFragmentById(R.id.container) as? ProfileViewFragment)?.view?.findViewById<RecyclerView>(R.id.recyclerView)
            list?.measure(0, 0)
            list?.layout(0, 0, 1080, 1920)
            exit = (0 until (list?.childCount ?: 0)).map { list!!.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.title)!!.text == app.getString(R.string.title_exit) }
            exit != null
        }
        exit!!.performClick()
        until(Duration.ZERO) { (fragments.findFragmentById(R.id.container) as? ProgressFormFragment)?.isResumed == true }
        val screen = fragments.findFragmentById(R.id.container) as ProgressFormFragment
        val binding = screen.binding

        // the button enables only once the text has been scrolled through
        assertTrue(!binding.button.isEnabled)
        binding.scrollView.scrollTo(0, binding.scrollView.getChildAt(0).height)
        until(Duration.ZERO) { binding.button.isEnabled }
        assertTrue(binding.button.isEnabled)

        // a wrong password: refused with its dialog, the kiosk stays
        binding.inputLayouts.first().editText!!.setText("0000")
        until(Duration.ZERO) { screen.viewModel.uiState.value.password == "0000" }
        binding.button.performClick()
        until(Duration.ZERO) { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.dialog_incorrect_password), dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
        assertEquals(kiosk, configs.currentConfig)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        until(Duration.ZERO) { screen.viewModel.uiState.value.state == UiState2.Initial }

        // the right one lifts the kiosk
        binding.inputLayouts.first().editText!!.setText("2580")
        until(Duration.ZERO) { screen.viewModel.uiState.value.password == "2580" }
        binding.button.performClick()
        until(Duration.ZERO) { screen.viewModel.uiState.value.state == UiState2.Done }
        assertEquals(UiState2.Done, screen.viewModel.uiState.value.state)
        assertEquals(ScreenLockConfig.None, configs.currentConfig)
        assertEquals(listOf(kiosk.copy(recoverAutomatically = false)), configs.getRecoverableConfigs())
        assertArrayEquals(emptyArray<String>(), dpm.getLockTaskPackages(admin))
        assertEquals(
            PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            app.packageManager.getComponentEnabledSetting(ComponentName(app, ScreenLockRootActivity::class.java))
        )
        // the screen's collector shows the form again once it reads the Done state (main looper)
        until(Duration.ZERO) { binding.root.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, binding.root.visibility)
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
