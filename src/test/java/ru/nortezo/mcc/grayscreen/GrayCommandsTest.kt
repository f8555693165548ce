package ru.nortezo.mcc.grayscreen

import android.app.Activity
import android.content.DialogInterface
import android.net.Uri
import android.provider.Settings
import android.view.View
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
import ru.nortezo.mcc.R
import ru.nortezo.mcc.grayscreen.domain.model.DialogResult
import ru.nortezo.mcc.grayscreen.domain.model.GrayScreenCommand
import ru.nortezo.mcc.grayscreen.domain.model.GrayScreenCommandResult
import ru.nortezo.mcc.grayscreen.domain.model.GrayScreenCommandResultData
import ru.nortezo.mcc.grayscreen.domain.model.WipeDialogResult
import ru.nortezo.mcc.grayscreen.presentation.view.GrayActivity
import ru.nortezo.mcc.until
import unnamed.Injector
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The gray screen's other commands: the usage access, unknown sources, overlay, battery
 * optimisation and application settings requests open their settings screens (from the dialog)
 * and answer when the user comes back (granted or not, the phase checks); the wipe dialog the user declines answers CANCEL; a warning answers OK on its own button; the error dialog with a reboot
 * action answers REBOOT and shows the progress.
 */
@RunWith(RobolectricTestRunner::class)
class GrayCommandsTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun settingsRequestsAndDialogs() {
        GrayActivity.start(app, app.packageName, true, false)
        val controller = Robolectric.buildActivity(GrayActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val screen = controller.get()
        while (shadowOf(screen).nextStartedActivityForResult != null) Unit
        val channel = Injector.grayScreenComponent.viewModelProvider.get()
        val results = CopyOnWriteArrayList<GrayScreenCommandResult>()
        channel.resultFlow.subscribe { results.add(it) }

        fun send(command: GrayScreenCommand, button: Int): AlertDialog {
            Thread.sleep(300)
            val before = ShadowDialog.getLatestDialog()
            channel.sendCommand(command)
            until(Duration.ZERO) { ShadowDialog.getLatestDialog().let { it !== before && (it as? AlertDialog)?.isShowing == true } }
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            dialog.getButton(button).performClick()
            return dialog
        }

        // the settings screens: the user comes back without granting (cancel), the result still comes
        val settings = listOf(
            Triple(GrayScreenCommand.UsageStatsRequest, Settings.ACTION_USAGE_ACCESS_SETTINGS, null),
            Triple(GrayScreenCommand.UnknownAppsPermissionsRequest, Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:${app.packageName}")),
            Triple(GrayScreenCommand.OverlayRequest, Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:${app.packageName}")),
            Triple(GrayScreenCommand.DisableBatteryOptimization, Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:${app.packageName}")),
            Triple(GrayScreenCommand.ShowApplicationSettings(R.string.permission_location_description), Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:${app.packageName}"))
        )
        for ((command, action, data) in settings) {
            if (command == GrayScreenCommand.DisableBatteryOptimization) {
                // the system asks the user itself
                Thread.sleep(300)
                channel.sendCommand(command)
            } else {
                send(command, DialogInterface.BUTTON_POSITIVE)
            }
            until(Duration.ZERO, state = { "$command" }) { shadowOf(screen).peekNextStartedActivityForResult() != null }
            val request = shadowOf(screen).nextStartedActivityForResult
            assertEquals(action, request.intent.action)
            assertEquals(data, request.intent.data)
            val before = results.size
            shadowOf(screen).receiveResult(request.intent, Activity.RESULT_CANCELED, null)
            until(Duration.ZERO) { results.size > before }
            assertEquals(GrayScreenCommandResult(command, null, null), results.last())
        }

        // the user declines the wipe
        send(GrayScreenCommand.ShowWipeDialog, DialogInterface.BUTTON_NEGATIVE)
        until(Duration.ZERO) { results.size == 6 }
        assertEquals(GrayScreenCommandResultData.Wipe(WipeDialogResult.CANCEL), results[5].resultData)
        assertNull(results[5].result)

        val warning = GrayScreenCommand.ShowWarningDialog("Connect to Wi-Fi", "Continue")
        val shown = send(warning, DialogInterface.BUTTON_POSITIVE)
        assertEquals("Continue", shown.getButton(DialogInterface.BUTTON_POSITIVE).text.toString())
        until(Duration.ZERO) { results.size == 7 }
        assertEquals(GrayScreenCommandResult(warning, null, GrayScreenCommandResultData.Dialog(DialogResult.OK)), results[6])

        val error = GrayScreenCommand.ShowErrorDialogWithRebootAction("Provisioning failed")
        send(error, DialogInterface.BUTTON_POSITIVE)
        until(Duration.ZERO) { results.size == 8 }
        assertEquals(GrayScreenCommandResult(error, null, GrayScreenCommandResultData.Dialog(DialogResult.REBOOT)), results[7])
        assertEquals(View.VISIBLE, screen.binding.progressImage.visibility)
        assertEquals(View.INVISIBLE, screen.binding.rebootButton.visibility)
        // the component's channel outlives the screen
        controller.destroy()
    }
}
