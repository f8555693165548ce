package ru.nortezo.mcc.grayscreen

import android.app.Application
import android.app.Notification
import android.content.Intent
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import ru.nortezo.mcc.grayscreen.domain.model.DialogResult
import ru.nortezo.mcc.grayscreen.presentation.view.LifecyclePhaseForegroundService
import ru.nortezo.mcc.lifecycle.init.model.MonitorServiceStartException
import unnamed.BackgroundPresenter
import unnamed.GrayScreenModule

/**
 * A lifecycle phase shown in the background. The presenter starts LifecyclePhaseForegroundService; the
 * service shows the caption with progress, an error with a Retry action, and hands Retry back to the presenter.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LifecyclePhaseForegroundServiceTest {

    private val app = RuntimeEnvironment.getApplication()
    private var service: ServiceController<LifecyclePhaseForegroundService>? = null

    /** The host starts the service for the intent the presenter sent. */
    private fun deliverStartedService(): LifecyclePhaseForegroundService {
        val intent = shadowOf(app).nextStartedService
        val controller = service ?: Robolectric.buildService(LifecyclePhaseForegroundService::class.java, intent).create()
        service = controller
        controller.withIntent(intent).startCommand(0, 1)
        return controller.get()
    }

    private fun shown(s: LifecyclePhaseForegroundService): Notification {
        assertEquals(20, shadowOf(s).lastForegroundNotificationId)
        return shadowOf(s).lastForegroundNotification
    }

    private fun text(n: Notification) = n.extras.getCharSequence(Notification.EXTRA_TEXT).toString()

    @Test
    fun captionErrorRetryAndFinish() = runBlocking {
        val presenter: BackgroundPresenter = GrayScreenModule().provideDeviceRepository(app) // as the phase components get it

        // the phase's caption, with indeterminate progress
        val started = async(start = CoroutineStart.UNDISPATCHED) { presenter.startSession("Enrollment") }
        var s = deliverStartedService()
        started.await()
        var n = shown(s)
        assertEquals("Enrollment", text(n))
        assertTrue(n.extras.getBoolean(Notification.EXTRA_PROGRESS_INDETERMINATE))
        assertNull(n.actions)

        // a failed step: its text and a Retry action; tapping Retry restarts the service and answers RETRY
        val answer = async(start = CoroutineStart.UNDISPATCHED) { presenter.handleError(MonitorServiceStartException()) }
        s = deliverStartedService()
        n = shown(s)
        assertEquals(app.getString(ru.nortezo.mcc.R.string.error_monitor_service_not_started), text(n))
        assertEquals(1, n.actions.size)
        assertEquals("Повторить", n.actions[0].title.toString())
        val retryIntent: Intent = shadowOf(n.actions[0].actionIntent).savedIntent
        assertEquals(true, retryIntent.getBooleanExtra("retry", false))
        app.startService(retryIntent)
        s = deliverStartedService()
        assertEquals(DialogResult.RETRY, answer.await())
        n = shown(s)
        assertEquals("Enrollment", text(n))

        // an error the presenter has no text for gets the internal-error text
        val second = async(start = CoroutineStart.UNDISPATCHED) { presenter.handleError(IllegalStateException("boom")) }
        s = deliverStartedService()
        assertEquals(app.getString(ru.nortezo.mcc.R.string.error_internal), text(shown(s)))
        LifecyclePhaseForegroundService.retryCallback?.invoke(DialogResult.FINISH)
        assertEquals(DialogResult.FINISH, second.await())

        // the phase ends: the service stops and the presenter returns once it is gone
        val finished = async(start = CoroutineStart.UNDISPATCHED) { presenter.finishSession() }
        assertTrue(shadowOf(app).nextStoppedService.component!!.className.endsWith("LifecyclePhaseForegroundService"))
        service!!.destroy()
        finished.await()
        presenter.hide()
        assertNull(LifecyclePhaseForegroundService.completionCallback)
    }
}
