package ru.nortezo.mcc.lifecycle

import android.content.Intent
import android.os.Looper
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.nortezo.mcc.admin.domain.model.AdminExtras
import ru.nortezo.mcc.configuration.model.DeviceManagementStrategy
import ru.nortezo.mcc.grayscreen.presentation.view.GrayActivity
import ru.nortezo.mcc.lifecycle.phase.domain.model.MonitorLifecyclePhase
import unnamed.Injector
import unnamed.MonitorEvent
import unnamed.MultiFactory
import unnamed.PreProvisionPresenter
import ru.nortezo.mcc.until

/**
 * The pre-provision step the set-up ends with (Injector.preProvisionInteractor, PreProvisionPresenter):
 * in the Uninitialized phase it runs on the gray screen, keeps the admin extras' strategy and hands
 * over to the provision phase (PhaseChanged(Provision) on the bus, as the lifecycle queue reads it);
 * in another phase it does nothing unless forced.
 */
@RunWith(RobolectricTestRunner::class)
class PreProvisionTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun theSetUpsEndHandsOverToTheProvisionPhase() {
        val events = mutableListOf<MonitorEvent.PhaseChanged>()
        val subscription = Injector.eventBus.observe().ofType(MonitorEvent.PhaseChanged::class.java).subscribe { events.add(it) }
        val extras = Injector.adminExtrasComponent.getAdminExtrasRepository()
        extras.setAdminExtras(AdminExtras(kitId = 61, enrollCode = "555000444", deviceManagementStrategy = DeviceManagementStrategy.DEVICE_MANAGEMENT))

        Injector.preProvisionInteractor.preProvision(true, false)
        var started: Intent? = null
        until { started = shadowOf(app).nextStartedActivity; started?.component?.className == GrayActivity::class.java.name }
        val gray = Robolectric.buildActivity(GrayActivity::class.java, started).setup()
        // the step's end takes the gray screen down before the hand-over
        until { started = shadowOf(app).nextStartedActivity; started?.component?.className == GrayActivity::class.java.name }
        gray.newIntent(started)
        // gone, or it answers a later test's gray screen commands (finish() alone leaves it started here)
        gray.pause().stop().destroy()
        until { events.isNotEmpty() }
        assertEquals(MonitorLifecyclePhase.Provision, events.single().phase)
        assertEquals(mapOf("inKme" to false, "initiatedByUser" to true, "allowKnoxContainer" to false), events.single().params)
        // the strategy stays in the admin extras, with the kit and code
        val kept = extras.getAdminExtras()!!
        assertEquals(Triple(61, "555000444", DeviceManagementStrategy.DEVICE_MANAGEMENT), Triple(kept.kitId, kept.enrollCode, kept.deviceManagementStrategy))

        // past the Uninitialized phase a second, unforced pre-provision does nothing
        Injector.lifecyclePhaseComponent.getPhaseRepository().phase = MonitorLifecyclePhase.Provision
        val second = Injector.preProvisionInteractor.preProvision(true, false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(second.isActive)
        assertEquals(1, events.size)
        subscription.dispose()
    }

    /** A second pre-provision while the first's session still runs gets that session, whose config stays its own. */
    @Test
    fun aSecondStartDuringTheSessionKeepsItsConfig() {
        val events = mutableListOf<MonitorEvent.PhaseChanged>()
        val subscription = Injector.eventBus.observe().ofType(MonitorEvent.PhaseChanged::class.java).subscribe { events.add(it) }
        Injector.adminExtrasComponent.getAdminExtrasRepository()
            .setAdminExtras(AdminExtras(kitId = 62, enrollCode = "555000445", deviceManagementStrategy = DeviceManagementStrategy.DEVICE_MANAGEMENT))

        val first = Injector.preProvisionInteractor.preProvision(true, false)
        var started: Intent? = null
        until { started = shadowOf(app).nextStartedActivity; started?.component?.className == GrayActivity::class.java.name }
        val gray = Robolectric.buildActivity(GrayActivity::class.java, started).setup()
        // the session waits for the gray screen to take its hide
        until { started = shadowOf(app).nextStartedActivity; started?.component?.className == GrayActivity::class.java.name }
        assertTrue(first === Injector.preProvisionInteractor.preProvision(false, false))
        gray.newIntent(started)
        gray.pause().stop().destroy()
        until { events.isNotEmpty() }
        assertEquals(true, events.single().params["initiatedByUser"])
        subscription.dispose()
    }

    @Test
    fun theMultiFactorysProvisioningCaseBuildsThePreProvisionInteractor() {
        val c = Injector.provisioningComponent
        val factory = MultiFactory(
            c.provisioningModule, c.loggerProvider, c.batteryExclusionPresenterProvider, c.backgroundConfigStateMachineProvider,
            c.appOpsHelperProvider, c.wipeDevicePolicyProvider, c.adminExtrasRepositoryProvider, c.assignableItemBinding,
            c.moduleBindingFactory, c.provisionStarterProvider, c.monitorInfoProvider, c.provisionFactory,
            c.workProfileCreationHandlerProvider, c.workProfileSupervisionProvider, c.provisionPhaseRepositoryProvider,
            c.checkIsKnoxMobileEnrollmentUseCaseProvider, c.kmeConfigRepositoryProvider, c.adminProvisionFactory, 1
        )
        assertTrue(factory.get() is PreProvisionPresenter)
    }
}
