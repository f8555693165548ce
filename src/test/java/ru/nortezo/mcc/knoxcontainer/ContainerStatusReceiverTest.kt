package ru.nortezo.mcc.knoxcontainer

import android.content.Intent
import android.os.Looper
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Runnable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemProperties
import ru.nortezo.mcc.knoxcontainer.presentation.AskRestartActivity
import android.app.NotificationManager
import androidx.core.app.NotificationCompat
import ru.nortezo.mcc.R
import unnamed.AppComponentHolder
import unnamed.ConnectionState
import unnamed.ContainerCreationCheck
import unnamed.ContainerPreferences
import unnamed.ContainerSupervisor
import unnamed.Injector
import unnamed.SettingsFlags

/**
 * Without a Knox licence the container creation (CreateContainerUseCaseImpl) makes no request, and
 * a status broadcast with no request pending is dropped by the manifest's ContainerStatusReceiver. A
 * creation still pending after five minutes asks for a restart (AskRestartActivity); "No" stops asking,
 * "Yes" asks Knox to reboot.
 */
@OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class ContainerStatusReceiverTest {

    private val context = RuntimeEnvironment.getApplication()

    /** Runs the five-minute wait of the creation check at once. */
    @OptIn(InternalCoroutinesApi::class)
    private object NoDelay : CoroutineDispatcher(), Delay {
        override fun dispatch(context: CoroutineContext, block: Runnable) = block.run()
        override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) =
            continuation.resume(Unit, null)
    }

    @Test
    fun containerCreationRefusedWithoutALicence() {
        ShadowSystemProperties.override("ro.boot.warranty_bit", "0")
        val states = AppComponentHolder.eventBus.observe().ofType(ConnectionState::class.java).test()

        // Knox refuses the container calls (no licence): the creation fails before any request is made
        val create = GlobalScope.async(Dispatchers.Unconfined) { Injector.getKnoxContainerComponent().getCreateContainerUseCase().createContainer() }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(create.isCompleted)
        assertFalse(((AppComponentHolder.appComponent.getKnoxContainerComponent() as Injector.KnoxContainerComponentImpl)
            .getContainerSupervisor() as ContainerSupervisor).containerCreationInProgress)
        val notices = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications
        assertTrue(notices.none { it.extras.getCharSequence(NotificationCompat.EXTRA_TEXT)?.toString() == context.getString(R.string.notification_container_created) })

        // a creation status with no request of the agent's pending is dropped by the receiver
        context.sendBroadcast(Intent("com.samsung.android.knox.intent.action.CONTAINER_CREATION_STATUS")
            .setPackage(context.packageName).putExtra("requestId", 1).putExtra("code", 150))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(-1, ContainerPreferences.containerId.get())
        states.assertNoValues()
    }

    @Test
    fun stalledCreationAsksForRestart() {
        val supervisor = (AppComponentHolder.appComponent.getKnoxContainerComponent() as Injector.KnoxContainerComponentImpl)
            .getContainerSupervisor() as ContainerSupervisor
        supervisor.containerCreationInProgress = true
        runBlocking(NoDelay) { ContainerCreationCheck(supervisor)() }
        val started = shadowOf(context).nextStartedActivity
        assertEquals(AskRestartActivity::class.java.name, started.component!!.className)

        // "No": the question is not asked again
        val declined = Robolectric.buildActivity(AskRestartActivity::class.java, started).setup().get()
        ShadowDialog.getLatestDialog().let { it as androidx.appcompat.app.AlertDialog }
            .getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(declined.isFinishing)
        assertFalse(SettingsFlags.askRestart.value)
        runBlocking(NoDelay) { ContainerCreationCheck(supervisor)() }
        assertEquals(null, shadowOf(context).nextStartedActivity)

        // "Yes": the device restarts through Knox
        val accepted = Robolectric.buildActivity(AskRestartActivity::class.java, started).setup().get()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog)
            .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Knox refuses the reboot; the activity closes all the same
        assertTrue(accepted.isFinishing)
        supervisor.containerCreationInProgress = false
    }
}
