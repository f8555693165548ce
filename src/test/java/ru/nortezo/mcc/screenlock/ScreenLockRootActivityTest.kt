package ru.nortezo.mcc.screenlock

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import java.time.Duration
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.nortezo.mcc.R
import ru.nortezo.mcc.applications.model.AppPackagesConstants
import ru.nortezo.mcc.screenlock.domain.model.KioskSettings
import ru.nortezo.mcc.screenlock.domain.model.ScreenLockConfig
import ru.nortezo.mcc.screenlock.presentation.view.ScreenLockRootActivity
import unnamed.AppInstallReceiver
import unnamed.Injector
import unnamed.KioskAppItemAdapter
import unnamed.ListItem2
import unnamed.NetworkSettingsFragment
import unnamed.PackageChangeReceiver
import ru.nortezo.mcc.until

/**
 * The kiosk home screen, started as the system starts it, shows the apps of the multi-app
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

    /**
     * On the device owner (Android 10+) a kiosk put in force while the set-up wizard still runs waits for the
     * wizard's end: another app's component change leaves it waiting; the wizard's component disabled (its change
     * broadcast) lets it in.
     */
    @Test
    fun kioskWaitsUntilTheSetUpWizardHasEnded() {
        val app = RuntimeEnvironment.getApplication()
        ownedDeviceReadyForKiosk(app)
        val wizard = AppPackagesConstants.WIZARD_COMPONENT
        app.packageManager.setComponentEnabledSetting(wizard, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP)
        fun changed(pkg: String, component: String) = app.sendBroadcast(
            Intent(Intent.ACTION_PACKAGE_CHANGED, Uri.parse("package:$pkg")).setClass(app, PackageChangeReceiver::class.java)
                .putExtra(Intent.EXTRA_CHANGED_COMPONENT_NAME_LIST, arrayOf(component))
        )
        val kiosk = ScreenLockConfig.Kiosk(KioskSettings.MultiApp(listOf("com.example.pos", "com.example.scan")))
        val put = Executors.newSingleThreadExecutor().submit { Injector.screenLockComponent.lockScreenUseCaseProvider.get().execute(kiosk) }

        changed("com.example.pos", "com.example.pos.Main")
        until(Duration.ZERO, seconds = 1) { true }
        assertFalse(runCatching { put.get(1, TimeUnit.SECONDS) }.isSuccess)

        app.packageManager.setComponentEnabledSetting(wizard, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP)
        changed(wizard.packageName, wizard.className)
        until(state = { "kiosk not put in force" }) { put.isDone }
        put.get()
        assertEquals(kiosk, Injector.screenLockComponent.getScreenLockConfigRepository().currentConfig)
    }
}
