package ru.nortezo.mcc.dialog

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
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
import org.robolectric.shadows.ShadowLog
import ru.nortezo.mcc.R
import ru.nortezo.mcc.log.view.ExportLogsActivity
import unnamed.ConfirmDialogState
import unnamed.DialogLauncher
import unnamed.HttpClientSettings
import unnamed.Injector
import unnamed.OkHttpClientFactory
import unnamed.RetrofitApiFactory

/**
 * DialogActivity, started from DialogLauncher's intent, shows the dialog its state describes;
 * a confirm dialog's OK runs the action under its key (the reboot), its Cancel not, and closing the dialog closes the screen. The export-logs screen's
 * dialog gets its three buttons. Without the state extra nothing is shown.
 */
@RunWith(RobolectricTestRunner::class)
class DialogActivityTest {

    private val app = RuntimeEnvironment.getApplication().also {
        // The log server upload's API factory, which the network part is to set (its TLS client factory is not in
        // the build); only certificate-bound clients would need the client factory.
        Injector.httpApiFactory = RetrofitApiFactory(object : OkHttpClientFactory {
            override fun create(settings: HttpClientSettings) = throw AssertionError("no TLS client expected")
        })
    }

    private fun launched(open: (Activity) -> Unit): Intent {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        open(host)
        return shadowOf(host).nextStartedActivity
    }

    private fun show(intent: Intent): Pair<DialogActivity, AlertDialog> {
        val activity = Robolectric.buildActivity(DialogActivity::class.java, intent).create().get()
        return activity to ShadowDialog.getLatestDialog() as AlertDialog
    }

    @Test
    fun confirmDialogRunsItsActionOnOkAndExportDialogHasItsButtons() {
        val intent = launched {
            DialogLauncher.show(it, ConfirmDialogState(title = "Reboot", message = "Reboot the device?", btnActionKey = "reboot"))
        }
        // Cancel runs only its own key ("default", no action): no reboot
        show(intent).second.getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowLog.getLogsForTag("RebootUseCaseImpl").isEmpty())
        val (activity, dialog) = show(intent)
        assertTrue(dialog.isShowing)
        assertEquals("Reboot the device?", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertEquals(app.getString(android.R.string.ok), dialog.getButton(DialogInterface.BUTTON_POSITIVE).text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The reboot ran, through the owner API (the host's device policy service takes it): no fallback was tried.
        assertEquals(listOf("Reboot device"), ShadowLog.getLogsForTag("RebootUseCaseImpl").map { it.msg })
        dialog.dismiss()
        assertTrue(activity.isFinishing)

        // The export-logs screen's dialog (with the server export): cancel, send, save.
        val exportIntent = launched { it.startActivity(Intent(it, ExportLogsActivity::class.java)) }
            .let { start -> Robolectric.buildActivity(ExportLogsActivity::class.java, start).create().get() }
            .let { shadowOf(it).nextStartedActivity }
        val (exportActivity, exportDialog) = show(exportIntent)
        assertEquals(
            listOf(android.R.string.cancel, R.string.action_positive, R.string.action_neutral).map(app::getString),
            listOf(DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL)
                .map { exportDialog.getButton(it).text.toString() },
        )
        // cancel runs the "default" key, which has no action; the screen closes with the dialog
        exportDialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(exportActivity.isFinishing)

        // A mistake: the state extra is missing, so nothing is shown and the screen closes.
        val broken = Intent(intent).apply { removeExtra("params_key") }
        val before = ShadowDialog.getShownDialogs().size
        val closed = Robolectric.buildActivity(DialogActivity::class.java, broken).create().get()
        assertTrue(closed.isFinishing)
        assertEquals(before, ShadowDialog.getShownDialogs().size)
        assertFalse(exportDialog.isShowing)
    }
}
