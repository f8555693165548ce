package ru.nortezo.mcc.developermenu

import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import ru.nortezo.mcc.R
import ru.nortezo.mcc.admin.presentation.AskAdminActivity
import ru.nortezo.mcc.monitorservice.framework.MonitorService
import unnamed.Injector

/**
 * J36: the developer panel's buttons run their actions through the app's graph: the log server
 * address entered in its dialog is stored in the log settings, the start button starts the monitor
 * service; deactivating an admin the agent does not hold is refused with a notice.
 */
@RunWith(RobolectricTestRunner::class)
class ControlActivityTest {

    @Test
    fun buttonsRunTheirActionsAndDeactivatingAMissingAdminIsRefused() {
        val activity = Robolectric.buildActivity(ControlActivity::class.java).setup().get()

        activity.setLogServerUrlClicked(activity.binding.root)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.serverUrlEditText)!!.setText("https://logs.example.org:8443")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("https://logs.example.org:8443", Injector.configurationComponent.getLogHttpExportServerConfigUseCase().execute().url)

        activity.startServiceClicked(activity.binding.startServiceButton)
        assertEquals(MonitorService::class.java.name, shadowOf(activity.application).nextStartedService.component!!.className)
        assertFalse(activity.binding.startServiceButton.isEnabled)

        // The agent is no device admin here: nothing is removed, a notice says so.
        activity.deactivateAdminClicked(activity.binding.root)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(R.string.unavailable), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)

        // Activation asks the user (AskAdminActivity); a declined request is noticed.
        activity.activateAdminClicked(activity.binding.root)
        val ask = Robolectric.buildActivity(AskAdminActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        shadowOf(ask).receiveResult(shadowOf(ask).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(R.string.admin_request_failed), ShadowToast.getTextOfLatestToast())
    }
}
