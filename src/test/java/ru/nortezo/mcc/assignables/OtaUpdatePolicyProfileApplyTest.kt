package ru.nortezo.mcc.assignables

import android.app.admin.DevicePolicyManager
import android.app.admin.SystemUpdatePolicy
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.nortezo.mcc.AdminReceiver
import ru.nortezo.mcc.assignables.model.entity.OtaUpdatePolicyTarget
import ru.nortezo.mcc.assignables.model.holder.AssignableHolder
import ru.nortezo.mcc.policies.domain.model.Policy
import unnamed.DeviceInfoModule
import unnamed.FreezePeriodEntity
import unnamed.FreezeSchedule
import unnamed.Injector
import unnamed.MaintenanceDayWindow
import unnamed.OtaUpdatePolicyProfileApplicator

/**
 * The OTA update policy profile: a windowed policy with a freeze period installed through
 * DevicePolicyManager and read back, a windowed policy without its window refused, the automatic
 * one replacing it, removal clearing it.
 */
@RunWith(RobolectricTestRunner::class)
class OtaUpdatePolicyProfileApplyTest {

    private val context = RuntimeEnvironment.getApplication()
    private val dpm = context.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
    private val deviceInfo = Injector.infoComponent.getDeviceInfo()
    private val module = DeviceInfoModule()
    private val supervisor = module.createDeviceStatusSource(
        context, module.createMapper(deviceInfo, module.createFreezePeriodMapper(deviceInfo)), deviceInfo
    )
    private val applicator = OtaUpdatePolicyProfileApplicator(supervisor)

    private fun holder(vararg policies: Pair<String, Any>) =
        AssignableHolder(OtaUpdatePolicyTarget(), emptyList(), policies.map { (id, value) -> Policy.from(id, value) })

    @Test
    fun windowedAndAutomaticPoliciesAreInstalledAndRemoved() {
        shadowOf(dpm).setDeviceOwner(AdminReceiver.getAdminComponent(context))
        val windowed = holder(
            "systemUpdatePolicy" to "Windowed", "systemUpdateStartTime" to 2, "systemUpdateEndTime" to 4,
            "freezePeriod1.startMonth" to 1, "freezePeriod1.startDay" to 1,
            "freezePeriod1.endMonth" to 1, "freezePeriod1.endDay" to 10,
        )
        applicator.apply(windowed, null)
        val installed = dpm.systemUpdatePolicy!!
        assertEquals(SystemUpdatePolicy.TYPE_INSTALL_WINDOWED, installed.policyType)
        assertEquals(120, installed.installWindowStart)
        assertEquals(240, installed.installWindowEnd)
        assertEquals(
            FreezeSchedule.Windowed(MaintenanceDayWindow(2, 4), listOf(FreezePeriodEntity(1, 1, 1, 10))),
            supervisor.getPolicy(),
        )

        val noWindow = runCatching { applicator.apply(holder("systemUpdatePolicy" to "Windowed"), windowed) }
        assertTrue(noWindow.exceptionOrNull() is IllegalArgumentException)
        assertEquals(SystemUpdatePolicy.TYPE_INSTALL_WINDOWED, dpm.systemUpdatePolicy!!.policyType)

        applicator.apply(holder("systemUpdatePolicy" to "Automatic"), windowed)
        assertEquals(SystemUpdatePolicy.TYPE_INSTALL_AUTOMATIC, dpm.systemUpdatePolicy!!.policyType)

        applicator.remove(holder("systemUpdatePolicy" to "Automatic"))
        assertNull(dpm.systemUpdatePolicy)
    }
}
