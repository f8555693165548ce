package ru.nortezo.mcc.monitorservice

import android.app.SwitchUtilsManager
import java.util.concurrent.Executors
import mdmserver.ManagementServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowContextImpl
import ru.nortezo.mcc.assignables.model.entity.AssignableProfile
import ru.nortezo.mcc.assignables.model.entity.OwnerDeviceRestrictionsTarget
import ru.nortezo.mcc.assignables.model.entity.ProfileType
import ru.nortezo.mcc.assignables.model.holder.AssignableHolder
import ru.nortezo.mcc.assignables.model.holder.AssignableHolderStatus
import ru.nortezo.mcc.monitorservice.framework.MonitorService
import ru.nortezo.mcc.policies.domain.model.Policy
import ru.nortezo.mcc.policies.domain.model.PolicyTarget
import unnamed.Injector

/**
 * The monitor service's start-up step "Ayya policy compliance checked" (CheckAyyaPolicyComplianceWithProfileTaskImpl
 * on DeviceModule's Ayya supervisor): on an Ayya device (the "switch_utils" service stand-in) an applied owner
 * restrictions profile that disallows the camera and microphone turns the switch off; a profile not applied yet
 * leaves the switch alone.
 */
@RunWith(RobolectricTestRunner::class)
class AyyaComplianceTest {

    private val app = RuntimeEnvironment.getApplication()
    private val host = MonitorServiceHost(app)
    private val server = ManagementServer.tls().also { host.connectTo(it) }
    private val switch = SwitchUtilsManager()

    @After
    fun stop() {
        host.stopMonitor()
        server.close()
    }

    private fun startWithProfile(status: AssignableHolderStatus) {
        Shadow.extract<ShadowContextImpl>(app.baseContext).setSystemService("switch_utils", switch)
        val policies = listOf(Policy.from(PolicyTarget.Restriction_setAyyaMicroAndCameraDisabled.id, true), Policy.from("setCameraDisabled", false))
        val profile = AssignableProfile(5, 1, 5, "r5", 1, null, null, 1, ProfileType.RESTRICTIONS_DEVICE_OWNER, "Restrictions", policies)
        Executors.newSingleThreadExecutor().submit {
            Injector.assignablesComponent.getSourceHolderRepositoryFactory().get()
                .add(AssignableHolder(OwnerDeviceRestrictionsTarget(), listOf(profile), policies, status))
        }.get()
        MonitorService.start(app)
        host.run(MonitorService::class.java)
        // the service stops once the start-up has ended
        host.awaitStartUpEnded("Ayya policy compliance checked")
    }

    @Test
    fun appliedProfileTurnsTheMicrophoneAndCameraOff() {
        startWithProfile(AssignableHolderStatus.APPLY_SUCCESS)
        assertEquals("0", switch.switchState)
    }

    @Test
    fun profileNotAppliedYetLeavesTheSwitchAlone() {
        startWithProfile(AssignableHolderStatus.PENDING_APPLY)
        assertNull(switch.switchState)
    }
}
