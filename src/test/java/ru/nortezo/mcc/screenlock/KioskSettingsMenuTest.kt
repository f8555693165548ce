package ru.nortezo.mcc.screenlock

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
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

/**
 * A kiosk put in force by the lock use case with three settings features, brightness named
 * twice by mistake, shows its settings menu from the kiosk home's button with each item once, in
 * the features' order; back returns to the kiosk home.
 */
@RunWith(RobolectricTestRunner::class)
class KioskSettingsMenuTest {

    @Test
    fun kioskHomeOpensItsSettingsMenu() {
        val app = RuntimeEnvironment.getApplication()
        ownedDeviceReadyForKiosk(app)
        val features = listOf(
            KioskFeature.BrightnessSettings,
            KioskFeature.DeviceInfoSettings,
            KioskFeature.BrightnessSettings,
            KioskFeature.ExitByPassword("2468"),
        )
        Injector.screenLockComponent.lockScreenUseCaseProvider.get().execute(
            ScreenLockConfig.Kiosk(KioskSettings.MultiApp(emptyList(), KioskLockSettings(kioskFeatures = features)))
        )

        val controller = Robolectric.buildActivity(ScreenLockRootActivity::class.java).setup()
        val activity = controller.get()
        val fragments = activity.supportFragmentManager
        until(Duration.ZERO) { fragments.findFragmentById(R.id.container)?.isResumed == true }
        val home = fragments.findFragmentById(R.id.container) as NetworkSettingsFragment
        home.requireView().findViewById<android.view.View>(R.id.fab)!!.performClick()

        var titles = emptyList<String>()
        until(Duration.ZERO) {
            val menu = fragments.findFragmentById(R.id.container) as? ProfileViewFragment
            val list = menu?.view?.findViewById<RecyclerView>(R.id.recyclerView)
            list?.measure(0, 0)
            list?.layout(0, 0, 1080, 1920)
            titles = (0 until (list?.childCount ?: 0)).map {
                list!!.getChildAt(it).findViewById<TextView>(R.id.title)!!.text.toString()
            }
            titles.size >= 3
        }
        assertEquals(listOf(R.string.title_brightness, R.string.title_device_info, R.string.title_exit).map(app::getString), titles)

        activity.onBackPressedDispatcher.onBackPressed()
        until(Duration.ZERO) { fragments.findFragmentById(R.id.container) is NetworkSettingsFragment }
        assertEquals(NetworkSettingsFragment::class.java, fragments.findFragmentById(R.id.container)!!.javaClass)
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
