package ru.nortezo.mcc.screenlock

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.nortezo.mcc.R
import ru.nortezo.mcc.screenlock.domain.model.KioskSettings
import ru.nortezo.mcc.screenlock.domain.model.ScreenLockConfig
import ru.nortezo.mcc.screenlock.presentation.view.ScreenLockRootActivity
import unnamed.Injector
import unnamed.KioskAppItemAdapter
import unnamed.ListItem2
import unnamed.NetworkSettingsFragment

/**
 * J22: the kiosk home screen, started as the system starts it, shows the apps of the multi-app
 * kiosk stored in the screen-lock configs (installed ones, by label; an app that is not installed
 * is left out), with the status bar and no toolbar.
 */
@RunWith(RobolectricTestRunner::class)
class ScreenLockRootActivityTest {

    private fun install(packageName: String, label: String) {
        val app = ApplicationInfo().apply { this.packageName = packageName; nonLocalizedLabel = label }
        val packages = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        packages.installPackage(PackageInfo().apply { this.packageName = packageName; applicationInfo = app })
        packages.setApplicationIcon(packageName, ColorDrawable(Color.BLUE))
    }

    @Test
    fun kioskHomeShowsItsAllowedAppsFromTheStoredConfig() {
        install("com.example.pos", "Cash desk")
        install("com.example.scan", "Scanner")
        Injector.screenLockComponent.getScreenLockConfigRepository().putConfig(
            ScreenLockConfig.Kiosk(
                KioskSettings.MultiApp(listOf("com.example.pos", "com.example.missing", "com.example.scan"))
            )
        )

        val activity = Robolectric.buildActivity(ScreenLockRootActivity::class.java).setup().get()

        var shown = emptyList<String>()
        val deadline = System.currentTimeMillis() + 15_000
        while (shown.size < 2 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            val grid = activity.supportFragmentManager.findFragmentById(R.id.container) as? NetworkSettingsFragment
            val adapter = grid?.view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter as? KioskAppItemAdapter
            shown = adapter?.items.orEmpty().map { it.title }
            Thread.sleep(20)
        }
        assertEquals(listOf("Cash desk", "Scanner"), shown)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.toolbar)!!.visibility)
    }
}
