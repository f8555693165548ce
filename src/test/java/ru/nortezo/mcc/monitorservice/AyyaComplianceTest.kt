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
import ru.nortezo.mcc.assignables.model.entity.LocationTarget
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
 * leaves the switch alone. Then the step "Direct boot assignables reset" (DirectBootAssignablesResetter): the applied
 * holders of the device-encrypted targets turn pending, to be applied again; other targets' holders are kept.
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
        onWorker { holders().add(AssignableHolder(OwnerDeviceRestrictionsTarget(), listOf(profile), policies, status)) }
        onWorker { holders().add(AssignableHolder(LocationTarget(), emptyList(), emptyList(), status)) }
        MonitorService.start(app)
        host.run(MonitorService::class.java)
        // the service stops once the start-up has ended
        host.awaitStartUpEnded("Ayya policy compliance checked", "Direct boot assignables reset")
    }

    private fun holders() = Injector.assignablesComponent.getSourceHolderRepositoryFactory().get()

    /** The holders are stored and read on a worker, as the app does. */
    private fun <T> onWorker(block: () -> T): T = Executors.newSingleThreadExecutor().submit<T> { block() }.get()

    @Test
    fun appliedProfileTurnsTheMicrophoneAndCameraOff() {
        startWithProfile(AssignableHolderStatus.APPLY_SUCCESS)
        assertEquals("0", switch.switchState)
        assertEquals(AssignableHolderStatus.PENDING_APPLY, onWorker { holders().get(OwnerDeviceRestrictionsTarget())!!.status })
        assertEquals(AssignableHolderStatus.APPLY_SUCCESS, onWorker { holders().get(LocationTarget())!!.status })
    }

    @Test
    fun profileNotAppliedYetLeavesTheSwitchAlone() {
        startWithProfile(AssignableHolderStatus.PENDING_APPLY)
        assertNull(switch.switchState)
    }
}
