package ru.nortezo.mcc.lifecycle

import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.nortezo.mcc.applications.model.AppVersion
import ru.nortezo.mcc.assignables.model.entity.AssignableProfile
import ru.nortezo.mcc.assignables.model.entity.DevicePasswordPoliciesTarget
import ru.nortezo.mcc.assignables.model.entity.OwnerDeviceRestrictionsTarget
import ru.nortezo.mcc.assignables.model.holder.AssignableHolderStatus
import unnamed.Injector

/** The upgrade phase's holders migration reads a 4.0 holder cache into the current holder repositories. */
@RunWith(RobolectricTestRunner::class)
class UpgradeHoldersMigrationTest {

    private fun holder(targetType: String, profileType: String, policiesKey: String) =
        """{"target":{"targetType":"$targetType","profileType":"$profileType"},
        "assignables":[{"type":1,"id":7,"version":2,"profile_type":"$profileType","name":"P",
          "$policiesKey":[{"id":"setPasswordMinimumLength","value":6}]}],
        "$policiesKey":[{"id":"setPasswordMinimumLength","value":6}]}"""

    @Test
    fun holdersOfA40CacheAreMigrated() = runBlocking(Dispatchers.IO) { // the phase's worker, not the main thread
        val app = RuntimeEnvironment.getApplication()
        File(app.filesDir, "assignables_cache").apply { mkdirs() }.resolve("assignables.json").writeText(
            """{"assignableHolders":[${holder("CombinedProfile", "android.mobiledevice.passwordpolicy", "policies")},
            ${holder("CombinedProfile", "android.mobiledevice.access", "policyList")},
            ${holder("NoSuchTarget", "android.mobiledevice.access", "policies")}]}"""
        )
        Injector.configurationComponent.monitorConfigRepository.lastMonitorVersion = AppVersion("4.0.2.1", 4000201)

        Injector.upgradeComponent.holderMigration.migrate()

        val holders = Injector.assignablesComponent
        val source = holders.getSourceHolderRepositoryFactory().get().get(AssignableHolderStatus.APPLY_SUCCESS)
        // the unknown target is dropped; both others are kept as applied, the policy list read under either key
        assertEquals(setOf(DevicePasswordPoliciesTarget::class, OwnerDeviceRestrictionsTarget::class), source.map { it.target::class }.toSet())
        assertEquals(listOf(6, 6), source.map { it.policies.single().value })
        assertEquals(listOf("P", "P"), source.map { (it.assignables.single() as AssignableProfile).name })
        // device restrictions are applied anew: only the password holder counts as processed
        assertEquals(listOf(DevicePasswordPoliciesTarget::class), holders.getProcessedHolderRepositoryFactory().get().getAll().map { it.target::class })
    }
}
