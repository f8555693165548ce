package ru.nortezo.mcc.screenlock

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import java.time.Duration
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.nortezo.mcc.R
import ru.nortezo.mcc.screenlock.domain.model.KioskSettings
import ru.nortezo.mcc.screenlock.domain.model.ScreenLockConfig
import ru.nortezo.mcc.screenlock.presentation.view.ScreenLockRootActivity
import unnamed.AppInstallReceiver
import unnamed.Injector
import unnamed.KioskAppItemAdapter
import unnamed.ListItem2
import unnamed.NetworkSettingsFragment
import ru.nortezo.mcc.until

/**
 * J22: the kiosk home screen, started as the system starts it, shows the apps of the multi-app
 * kiosk stored in the screen-lock configs (installed ones, by label; an app that is not installed
 * is left out), with the status bar and no toolbar; installing the missing app adds it.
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

        val controller = Robolectric.buildActivity(ScreenLockRootActivity::class.java).setup()
        val activity = controller.get()

        fun shown(): List<String> {
            val grid = activity.supportFragmentManager.findFragmentById(R.id.container) as? NetworkSettingsFragment
            val adapter = grid?.view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter as? KioskAppItemAdapter
            return adapter?.items.orEmpty().map { it.title }
        }
        until(Duration.ZERO, state = { "${activity.supportFragmentManager.findFragmentById(R.id.container)}: ${shown()}" }) { shown() == listOf("Cash desk", "Scanner") }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.toolbar)!!.visibility)

        // The missing app is installed: the package broadcast's app change rebuilds the list (AppItemsUpdater).
        install("com.example.missing", "Notes")
        activity.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.missing")).setClass(activity, AppInstallReceiver::class.java))
        until(Duration.ZERO, state = { "${shown()}" }) { shown() == listOf("Cash desk", "Notes", "Scanner") }
        controller.pause().stop().destroy()
    }
}
