package ru.nortezo.mcc.developermenu

import android.app.Activity
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ru.nortezo.mcc.R
import ru.nortezo.mcc.admin.presentation.AskAdminActivity
import ru.nortezo.mcc.monitorservice.framework.MonitorService

/**
 * The developer panel's buttons run their actions through the app's graph (its dialogs: ControlActivityDialogsTest):
 * the status line starts with the agent's version from its manifest; the start button starts the monitor service;
 * deactivating an admin the agent does not hold is refused with a notice.
 */
@RunWith(RobolectricTestRunner::class)
class ControlActivityTest {

    @Test
    fun buttonsRunTheirActionsAndDeactivatingAMissingAdminIsRefused() {
        val activity = Robolectric.buildActivity(ControlActivity::class.java).setup().get()
        assertEquals("Версия: 8.3.0.5", activity.binding.statusTextView.text.lines().first().substringBefore(" ("))

        activity.binding.startServiceButton.performClick() // the layout's onClick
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
