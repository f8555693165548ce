package ru.nortezo.mcc.screenlock

import android.Manifest
import android.app.Application
import android.app.admin.DevicePolicyManager
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import ru.nortezo.mcc.AdminReceiver
import ru.nortezo.mcc.R
import ru.nortezo.mcc.applications.model.AppPackagesConstants
import ru.nortezo.mcc.screenlock.domain.model.KioskFeature
import ru.nortezo.mcc.screenlock.domain.model.KioskLockSettings
import ru.nortezo.mcc.screenlock.domain.model.KioskSettings
import ru.nortezo.mcc.screenlock.domain.model.ScreenLockConfig
import ru.nortezo.mcc.screenlock.presentation.view.ScreenLockRootActivity
import ru.nortezo.mcc.until
import unnamed.Injector
import unnamed.ProfileViewFragment
import unnamed.WifiSettingsFragment

/** The agent owns the device (active admin, device owner) and the set-up wizard has finished: a kiosk can be put in force. */
fun ownedDeviceReadyForKiosk(app: Application) {
    val admin = AdminReceiver.getAdminComponent(app)
    val dpm = app.getSystemService(DevicePolicyManager::class.java)!!
    shadowOf(dpm).setActiveAdmin(admin)
    shadowOf(dpm).setDeviceOwner(admin)
    // the set-up wizard has finished (it disables its component)
    shadowOf(app.packageManager).addOrUpdateActivity(ActivityInfo().apply {
        packageName = AppPackagesConstants.WIZARD_COMPONENT.packageName
        name = AppPackagesConstants.WIZARD_COMPONENT.className
    })
    app.packageManager.setComponentEnabledSetting(AppPackagesConstants.WIZARD_COMPONENT,
        PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP)
}

/**
 * A kiosk with the Wi-Fi settings item in force on an owned device (location on and granted, Wi-Fi on): its home
 * screen started, the settings menu opened and its "Wi-Fi" item tapped, until the Wi-Fi settings screen shows.
 */
fun openKioskWifiSettings(app: Application): ActivityController<ScreenLockRootActivity> {
    ownedDeviceReadyForKiosk(app)
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_BACKGROUND_LOCATION)
    shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
    app.getSystemService(WifiManager::class.java)!!.setWifiEnabled(true)
    Injector.screenLockComponent.lockScreenUseCaseProvider.get().execute(
        ScreenLockConfig.Kiosk(KioskSettings.MultiApp(emptyList(), KioskLockSettings(kioskFeatures = listOf(KioskFeature.WifiSettings))))
    )
    val controller = Robolectric.buildActivity(ScreenLockRootActivity::class.java).setup()
    val shown = { controller.get().supportFragmentManager.findFragmentById(R.id.container)?.takeIf { it.isResumed && it.view != null } }
    until { shown() != null }
    shown()!!.requireView().findViewById<View>(R.id.fab)!!.performClick()
    var menuItem: View? = null
    until {
        val list = (shown() as? ProfileViewFragment)?.view?.findViewById<RecyclerView>(R.id.recyclerView)
        list?.measure(0, 0)
        list?.layout(0, 0, 1080, 1920)
        menuItem = (0 until (list?.childCount ?: 0)).map { list!!.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.title)!!.text == "Wi-Fi" }
        menuItem != null
    }
    menuItem!!.performClick()
    until { shown() is WifiSettingsFragment }
    return controller
}
