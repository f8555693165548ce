package ru.nortezo.mcc.screenlock

import android.app.Application
import android.app.admin.DevicePolicyManager
import android.content.pm.ActivityInfo
import org.robolectric.Shadows.shadowOf
import ru.nortezo.mcc.AdminReceiver
import ru.nortezo.mcc.applications.model.AppPackagesConstants

/** The agent owns the device (active admin, device owner) and the set-up wizard has finished: a kiosk can be put in force. */
fun ownedDeviceReadyForKiosk(app: Application) {
    val admin = AdminReceiver.getAdminComponent(app)
    val dpm = app.getSystemService(DevicePolicyManager::class.java)!!
    shadowOf(dpm).setActiveAdmin(admin)
    shadowOf(dpm).setDeviceOwner(admin)
    // the set-up wizard has finished (its component in its default state)
    shadowOf(app.packageManager).addOrUpdateActivity(ActivityInfo().apply {
        packageName = AppPackagesConstants.WIZARD_COMPONENT.packageName
        name = AppPackagesConstants.WIZARD_COMPONENT.className
    })
}
