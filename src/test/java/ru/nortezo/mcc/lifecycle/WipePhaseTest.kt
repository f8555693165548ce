package ru.nortezo.mcc.lifecycle

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import ru.nortezo.mcc.grayscreen.presentation.view.GrayActivity
import ru.nortezo.mcc.lifecycle.phase.domain.model.MonitorLifecyclePhase
import ru.nortezo.mcc.until
import unnamed.Injector
import unnamed.MonitorEvent

/**
 * The Disable phase with a wipe (WipeDeviceInteractorImpl, as MonitorInteractorsComponentImpl builds it from AppModule) from the
 * lifecycle queue: the phase is kept as Disable(wipe = true), the gray screen comes up and, after its wait, the wipe
 * reaches the owner API; with no active admin the factory reset allowance fails, is only logged, and the wipe goes on.
 */
@RunWith(RobolectricTestRunner::class)
class WipePhaseTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun wipePhaseShowsTheGrayScreenThenWipesThroughTheOwnerApi() {
        assertEquals(Injector.monitorInteractorsComponent.getSessionStore(), Injector.lifecycleDisableComponent.getWipeDeviceInteractor())
        val phase = Injector.lifecyclePhaseComponent.getPhaseRepository()
        Injector.eventBus.post(MonitorEvent.PhaseChanged(MonitorLifecyclePhase.Disable(wipe = true)))
        var started: Intent? = null
        until { started = shadowOf(app).nextStartedActivity; started?.component?.className == GrayActivity::class.java.name }
        val gray = Robolectric.buildActivity(GrayActivity::class.java, started).setup()
        assertEquals(MonitorLifecyclePhase.Disable(wipe = true), phase.phase)
        val wipes = { ShadowLog.getLogsForTag("OwnerWipeDeviceApiImpl").map { it.msg } }
        until { wipes().isNotEmpty() }
        assertEquals("wipeDevice WIPE_RESET_PROTECTION_DATA, executeOnParent=false", wipes().first())
        assertTrue(ShadowLog.getLogsForTag("WipeDevicePolicyImpl").any { it.msg.startsWith("Failed to allow factory reset (Owner API)") })
        gray.pause().stop().destroy()
    }
}
