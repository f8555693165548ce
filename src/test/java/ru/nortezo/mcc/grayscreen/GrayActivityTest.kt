package ru.nortezo.mcc.grayscreen

import android.app.Activity
import android.app.admin.DevicePolicyManager
import android.content.DialogInterface
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.nortezo.mcc.admin.domain.model.AdminExtras
import ru.nortezo.mcc.configuration.model.DeviceManagementStrategy
import ru.nortezo.mcc.grayscreen.domain.model.DialogResult
import ru.nortezo.mcc.grayscreen.domain.model.GrayScreenCommand
import ru.nortezo.mcc.grayscreen.domain.model.GrayScreenCommandResult
import ru.nortezo.mcc.grayscreen.domain.model.GrayScreenCommandResultData
import ru.nortezo.mcc.grayscreen.presentation.view.GrayActivity
import ru.nortezo.mcc.lifecycle.phase.domain.model.MonitorLifecyclePhase
import ru.nortezo.mcc.until
import unnamed.Injector
import unnamed.MonitorEvent
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The phase's gray screen comes up, shows the error dialog the phase sends (OK is its result)
 * and asks for the device admin: a cancelled request comes back as an error, an accepted one without.
 * A phase that fails shows its error in the warning dialog, whose Retry runs the phase again.
 */
@RunWith(RobolectricTestRunner::class)
class GrayActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun errorDialogAndAdminRequest() {
        var intents = 0
        GrayActivity.onIntentCallback = { intents++ }
        GrayActivity.start(app, app.packageName, true, false)
        val started = shadowOf(app).nextStartedActivity
        assertEquals(GrayActivity::class.java.name, started.component!!.className)
        val controller = Robolectric.buildActivity(GrayActivity::class.java, started).setup()
        val screen = controller.get()
        assertEquals(1, intents)
        // the screen's own start is on the same record
        while (shadowOf(screen).nextStartedActivityForResult != null) Unit

        // the phase's side of the channel
        val channel = Injector.grayScreenComponent.viewModelProvider.get()
        val results = CopyOnWriteArrayList<GrayScreenCommandResult>()
        channel.resultFlow.subscribe { results.add(it) }
        Thread.sleep(300)

        val error = GrayScreenCommand.ShowErrorDialog("Server unreachable")
        channel.sendCommand(error)
        until(Duration.ZERO) { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        until(Duration.ZERO) { results.isNotEmpty() }
        assertEquals(GrayScreenCommandResult(error, null, GrayScreenCommandResultData.Dialog(DialogResult.OK)), results[0])

        // the user cancels the admin request, then accepts it when asked again
        for (resultCode in listOf(Activity.RESULT_CANCELED, Activity.RESULT_OK)) {
            Thread.sleep(300)
            channel.sendCommand(GrayScreenCommand.AdminRequest)
            until(Duration.ZERO) { shadowOf(screen).peekNextStartedActivityForResult() != null }
            val request = shadowOf(screen).nextStartedActivityForResult
            assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, request.intent.action)
            val before = results.size
            shadowOf(screen).receiveResult(request.intent, resultCode, null)
            until(Duration.ZERO) { results.size > before }
            assertEquals(GrayScreenCommand.AdminRequest, results.last().command)
        }
        assertEquals("User cancelled request", results[1].result!!.message)
        assertNull(results[2].result)
        GrayActivity.onIntentCallback = null
        // the component's channel outlives the screen
        controller.destroy()
    }

    @Test
    fun failedPhaseIsRetriedFromItsErrorDialog() {
        val events = mutableListOf<MonitorEvent.PhaseChanged>()
        val subscription = Injector.eventBus.observe().ofType(MonitorEvent.PhaseChanged::class.java).subscribe { events.add(it) }
        val extras = Injector.adminExtrasComponent.getAdminExtrasRepository()
        // a strategy the device cannot reach: the pre-provision phase fails
        extras.setAdminExtras(AdminExtras(kitId = 61, enrollCode = "555000444", deviceManagementStrategy = DeviceManagementStrategy.DEVICE_AND_WORK_PROFILE_MANAGEMENT))
        Injector.preProvisionInteractor.preProvision(true, false)
        var started: Intent? = null
        until { started = shadowOf(app).nextStartedActivity; started?.component?.className == GrayActivity::class.java.name }
        val gray = Robolectric.buildActivity(GrayActivity::class.java, started).setup()
        until { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        // the strategy is mended; the user retries from the error dialog and the phase ends
        extras.setAdminExtras(extras.getAdminExtras()!!.copy(deviceManagementStrategy = DeviceManagementStrategy.DEVICE_MANAGEMENT))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        until { started = shadowOf(app).nextStartedActivity; started?.component?.className == GrayActivity::class.java.name }
        gray.newIntent(started).pause().stop().destroy()
        until { events.isNotEmpty() }
        assertEquals(MonitorLifecyclePhase.Provision, events.single().phase)
        subscription.dispose()
    }
}
