package ru.nortezo.mcc.knoxcontainer

import android.content.Intent
import android.os.Looper
import com.samsung.android.knox.EnterpriseDeviceManager
import com.samsung.android.knox.container.KnoxContainerManager
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Runnable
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
import unnamed.AppComponentHolder
import unnamed.ConnectionState
import unnamed.ContainerCreationCheck
import unnamed.ContainerPreferences
import unnamed.ContainerSupervisor
import unnamed.Injector
import unnamed.ProgressListener
import unnamed.RemoveContainerCallback
import unnamed.SettingsFlags

/**
 * J41 and J32: the container supervisor creates and removes a Knox container on the stand-in; the
 * SDK's status broadcasts reach the manifest's ContainerStatusReceiver, which keeps the container
 * id, completes the supervisor's request and has the container state posted. A creation still
 * pending after five minutes asks for a restart (AskRestartActivity); "No" stops asking, "Yes"
 * reboots through Knox.
 */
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
    fun containerCreatedAndRemovedThroughTheReceiver() {
        ShadowSystemProperties.override("ro.boot.warranty_bit", "0")
        val component = AppComponentHolder.appComponent.getKnoxContainerComponent() as Injector.KnoxContainerComponentImpl
        val supervisor = component.getContainerSupervisor()
        (supervisor as ContainerSupervisor).containerCreationInProgress = false
        val states = AppComponentHolder.eventBus.observe().ofType(ConnectionState::class.java).test()
        var completed = false
        var removed = false

        supervisor.addObserver(object : ProgressListener {
            override fun onProgress(progress: Int) = Unit
            override fun onComplete() { completed = true }
        })
        shadowOf(Looper.getMainLooper()).idle()
        val containerId = KnoxContainerManager.getContainers().single()
        assertTrue(completed)
        assertEquals(containerId, ContainerPreferences.containerId.get())
        states.assertValues(ConnectionState.Idle)

        // the same status again is dropped
        context.sendBroadcast(Intent(KnoxContainerManager.ACTION_CONTAINER_CREATION_STATUS).setPackage(context.packageName)
            .putExtra("requestId", 1).putExtra("code", containerId))
        shadowOf(Looper.getMainLooper()).idle()
        states.assertValueCount(1)

        supervisor.removeObserver(object : RemoveContainerCallback {
            override fun removeContainerFinish() { removed = true }
        })
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(removed)
        assertEquals(-1, ContainerPreferences.containerId.get())
        states.assertValues(ConnectionState.Idle, ConnectionState.Active)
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
        assertTrue(accepted.isFinishing)
        assertEquals("MDM", EnterpriseDeviceManager.getInstance(context).passwordPolicy.lastRebootReason)
        supervisor.containerCreationInProgress = false
    }
}
