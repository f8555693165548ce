package ru.nortezo.mcc.screenlock

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import mdmserver.ManagementHttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.nortezo.mcc.HostKeyStores
import ru.nortezo.mcc.R
import ru.nortezo.mcc.screenlock.domain.model.KioskSettings
import ru.nortezo.mcc.screenlock.domain.model.ScreenLockConfig
import ru.nortezo.mcc.screenlock.presentation.view.ScreenLockRootActivity
import ru.nortezo.mcc.useMdmServer
import unnamed.Injector
import unnamed.KioskAppItemAdapter
import unnamed.NetworkSettingsFragment

/**
 * A kiosk app tapped in the grid that cannot start is reported to the server as EventKioskAppStartError (95). On
 * the Knox stand-in without an owner the apps are started through Knox, which refuses (no licence): each tap is reported,
 * the app with no launcher activity's too.
 */
@RunWith(RobolectricTestRunner::class)
class KioskAppStartErrorTest {

    private fun install(packageName: String, launchable: Boolean) {
        val app = ApplicationInfo().apply { this.packageName = packageName; nonLocalizedLabel = packageName }
        val packages = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        packages.installPackage(PackageInfo().apply { this.packageName = packageName; applicationInfo = app })
        packages.setApplicationIcon(packageName, ColorDrawable(Color.BLUE))
        if (launchable) {
            val main = ComponentName(packageName, "$packageName.Main")
            packages.addActivityIfNotPresent(main)
            packages.addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
    }

    @Test
    fun failedKioskAppStartIsReported() {
        // a fresh Knox device on this test's application (the stand-in keeps the first one it was asked for)
        com.samsung.android.knox.EnterpriseDeviceManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        HostKeyStores.install()
        install("com.example.pos", launchable = true)
        install("com.example.broken", launchable = false)
        ManagementHttpServer().use { server ->
            useMdmServer(server)
            val queue = Injector.eventsComponent.universalEventQueue
            queue.start()
            try {
                Injector.screenLockComponent.getScreenLockConfigRepository().putConfig(
                    ScreenLockConfig.Kiosk(KioskSettings.MultiApp(listOf("com.example.pos", "com.example.broken")))
                )
                val controller = Robolectric.buildActivity(ScreenLockRootActivity::class.java).setup()
                val activity = controller.get()
                fun reported() = server.requests().filter { it.path == "/api/v1/events" }
                    .flatMap { JsonParser.parseString(it.bodyText()).asJsonArray }
                    .map { it.asJsonObject["event"].asJsonObject }
                    .filter { it["event_code"].asInt == 95 }
                    .map { (it["data"]?.asJsonObject ?: it)["app_uid"]?.asString ?: it.toString() }

                val deadline = System.currentTimeMillis() + 25_000
                var clicked = false
                var list: RecyclerView? = null
                while (reported().size < 2) {
                    assertTrue("reports: ${reported()}", System.currentTimeMillis() < deadline)
                    shadowOf(Looper.getMainLooper()).idle()
                    val grid = activity.supportFragmentManager.findFragmentById(R.id.container) as? NetworkSettingsFragment
                    list = grid?.view?.findViewById<RecyclerView>(R.id.recyclerView)
                    if (!clicked && (list?.adapter as? KioskAppItemAdapter)?.items?.size == 2 && list!!.childCount == 2) {
                        for (i in 0 until 2) list!!.getChildAt(i).performClick()
                        clicked = true
                    }
                    Thread.sleep(50)
                }
                Thread.sleep(300)
                // Knox starts the kiosk apps here, and refuses (no licence): both starts are reported failed
                assertEquals(listOf("com.example.broken", "com.example.pos"), reported().sorted())
                controller.pause().stop().destroy()
                shadowOf(Looper.getMainLooper()).idle()
            } finally {
                queue.shutdown()
            }
        }
    }
}
