package ru.nortezo.mcc.lifecycle

import android.app.admin.DevicePolicyManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.nortezo.mcc.AdminReceiver
import ru.nortezo.mcc.applications.model.AppVersion
import ru.nortezo.mcc.configuration.model.ApplicationManagementConfig
import ru.nortezo.mcc.configuration.model.UnknownSourcesConfig
import unnamed.Injector
import unnamed.UpgradeLifecycleTask

/**
 * The upgrade phase (UpgradeGraphComponent's) puts back the unknown sources permission stored before the monitor update,
 * on Knox and for the owner (Knox, with no licence, would refuse): the owner's is put back.
 */
@RunWith(RobolectricTestRunner::class)
class UpgradeUnknownSourcesRestoreTest {

    @Test
    fun storedPermissionIsRestored() = runBlocking(Dispatchers.IO) { // the phase's worker
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.getSystemService(DevicePolicyManager::class.java)).setDeviceOwner(AdminReceiver.getAdminComponent(app))
        val owner = Injector.applicationsComponent.getOwnerAppRestrictionSupervisor()
        val store = Injector.configurationComponent.getScheduleComponent()
        Injector.configurationComponent.monitorConfigRepository.lastMonitorVersion = AppVersion("8.0.0.1", 8000001)
        val upgrade = Injector.upgradeInteractor as UpgradeLifecycleTask
        owner.setUnknownSourcesEnabled(true)

        // no Knox value stored: Knox (no licence) would refuse it, which ends the step before the owner's value
        store.execute(ApplicationManagementConfig(UnknownSourcesConfig(null, false)))
        upgrade.prepare()
        assertFalse(owner.isUnknownSourcesAllowed())
    }
}
