package ru.nortezo.mcc.lifecycle

import android.app.AlarmManager
import android.content.Intent
import android.os.Looper
import java.time.Duration
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPowerManager
import ru.nortezo.mcc.grayscreen.presentation.view.GrayActivity
import ru.nortezo.mcc.lifecycle.phase.domain.model.MonitorLifecyclePhase
import unnamed.Injector
import unnamed.MonitorEvent
import ru.nortezo.mcc.until

/**
 * The compliance phase (ComplianceInteractorImpl) runs behind the gray screen: the wake lock is taken, the sync
 * (no MDM server set: it fails, only logged) does not stop the sync schedule, and the phase hands over to Init.
 */
@RunWith(RobolectricTestRunner::class)
class CompliancePhaseTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun complianceTakesTheWakeLockSchedulesSyncThenStartsInit() {
        val events = mutableListOf<MonitorEvent.PhaseChanged>()
        val subscription = Injector.eventBus.observe().ofType(MonitorEvent.PhaseChanged::class.java).subscribe { events.add(it) }

        Injector.eventBus.post(MonitorEvent.PhaseChanged(MonitorLifecyclePhase.Compliance))
        var started: Intent? = null
        until { started = shadowOf(app).nextStartedActivity; started?.component?.className == GrayActivity::class.java.name }
        val gray = Robolectric.buildActivity(GrayActivity::class.java, started).setup()
        // the phase's end takes the gray screen down (twice: the base's finish, then the phase's), then posts Init
        until {
            shadowOf(app).nextStartedActivity?.let { if (it.component?.className == GrayActivity::class.java.name) gray.newIntent(it) }
            events.any { it.phase == MonitorLifecyclePhase.Init }
        }
        subscription.dispose()
        gray.pause().stop().destroy() // or it answers a later test's gray screen commands

        assertTrue(ShadowPowerManager.getLatestWakeLock()!!.isHeld)
        assertNotNull(shadowOf(app.getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm())
    }
}
