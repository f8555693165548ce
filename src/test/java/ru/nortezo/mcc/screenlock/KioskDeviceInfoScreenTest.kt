package ru.nortezo.mcc.screenlock

import android.os.Build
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
import unnamed.ProfileViewFragment
import unnamed.SearchListFragment
import java.util.Locale

/**
 * The kiosk settings menu's "Device info" item opens the device info screen over the menu: four titled rows
 * (locale, ICCID, model, build number); the ICCID the agent may not read (no phone-state permission) leaves its row
 * without a value. Back returns to the menu.
 */
@RunWith(RobolectricTestRunner::class)
class KioskDeviceInfoScreenTest {

    private fun rows(list: RecyclerView?): List<Pair<String, String>> {
        list?.measure(0, 0)
        list?.layout(0, 0, 1080, 1920)
        return (0 until (list?.childCount ?: 0)).map {
            val row = list!!.getChildAt(it)
            row.findViewById<TextView>(R.id.token_store)!!.text.toString() to
                row.findViewById<TextView>(R.id.sender_id)!!.text.toString()
        }
    }

    @Test
    fun settingsMenuOpensDeviceInfo() {
        val app = RuntimeEnvironment.getApplication()
        ownedDeviceReadyForKiosk(app)
        val features = listOf(KioskFeature.BrightnessSettings, KioskFeature.DeviceInfoSettings)
        Injector.screenLockComponent.lockScreenUseCaseProvider.get().execute(
            ScreenLockConfig.Kiosk(KioskSettings.MultiApp(emptyList(), KioskLockSettings(kioskFeatures = features)))
        )
        val controller = Robolectric.buildActivity(ScreenLockRootActivity::class.java).setup()
        val activity = controller.get()
        val fragments = activity.supportFragmentManager
        until(Duration.ZERO) { fragments.findFragmentById(R.id.container)?.isResumed == true }
        fragments.findFragmentById(R.id.container)!!.requireView().findViewById<android.view.View>(R.id.fab)!!.performClick()

        var menuItem: android.view.View? = null
        until(Duration.ZERO) {
            val list = (fragments.findFragmentById(R.id.container) as? ProfileViewFragment)
                ?.view?.findViewById<RecyclerView>(R.id.recyclerView)
            list?.measure(0, 0)
            list?.layout(0, 0, 1080, 1920)
            menuItem = (0 until (list?.childCount ?: 0)).map { list!!.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.title)!!.text == app.getString(R.string.title_device_info) }
            menuItem != null
        }
        menuItem!!.performClick()

        var shown = emptyList<Pair<String, String>>()
        until(Duration.ZERO) {
            val screen = fragments.findFragmentById(R.id.container) as? SearchListFragment
            shown = rows(screen?.view?.findViewById(R.id.status_info_recycler))
            shown.size >= 4
        }
        assertEquals(
            listOf(
                app.getString(R.string.android_key_store_title) to Locale.getDefault().toString(),
                app.getString(R.string.preference_header_title) to "",
                app.getString(R.string.token_store_title) to Build.MODEL,
                app.getString(R.string.sender_id_title) to Build.DISPLAY,
            ),
            shown
        )

        activity.onBackPressedDispatcher.onBackPressed()
        until(Duration.ZERO) { fragments.findFragmentById(R.id.container) is ProfileViewFragment }
        assertEquals(ProfileViewFragment::class.java, fragments.findFragmentById(R.id.container)!!.javaClass)
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
