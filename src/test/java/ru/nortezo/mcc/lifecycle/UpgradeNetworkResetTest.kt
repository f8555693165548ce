package ru.nortezo.mcc.lifecycle

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.nortezo.mcc.applications.model.AppVersion
import ru.nortezo.mcc.assignables.model.entity.NetworkRestrictionsTarget
import ru.nortezo.mcc.assignables.model.holder.AssignableHolder
import ru.nortezo.mcc.assignables.model.holder.AssignableHolderStatus
import ru.nortezo.mcc.policies.domain.model.Policy
import unnamed.Injector
import unnamed.UpgradeLifecycleTask

/** The upgrade phase (UpgradeGraphComponent's) applies the stored network restrictions again, once, when the settings ask for it. */
@RunWith(RobolectricTestRunner::class)
class UpgradeNetworkResetTest {

    @Test
    fun networkRestrictionsAreAppliedAgainOnce() = runBlocking(Dispatchers.IO) { // the phase's worker
        val sources = Injector.assignablesComponent.getSourceHolderRepositoryFactory().get()
        val policies = listOf(Policy.from("wifiState", "disabled"), Policy.from("bluetoothState", "enabled"))
        sources.add(AssignableHolder(NetworkRestrictionsTarget(), emptyList(), policies, AssignableHolderStatus.APPLY_SUCCESS))
        val settings = Injector.configurationComponent.getMonitorSettingsRepository()
        Injector.configurationComponent.monitorConfigRepository.lastMonitorVersion = AppVersion("8.0.0.1", 8000001)
        val upgrade = Injector.upgradeInteractor as UpgradeLifecycleTask

        settings.networkRestrictionsResetRequired = false // not asked: the holder stays as applied
        upgrade.prepare()
        assertEquals(AssignableHolderStatus.APPLY_SUCCESS, sources.get(NetworkRestrictionsTarget())?.status)
        settings.networkRestrictionsResetRequired = true
        upgrade.prepare()
        assertEquals(AssignableHolderStatus.PENDING_APPLY, sources.get(NetworkRestrictionsTarget())?.status)
        assertFalse(settings.networkRestrictionsResetRequired)
    }
}
