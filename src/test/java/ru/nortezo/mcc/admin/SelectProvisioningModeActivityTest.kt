package ru.nortezo.mcc.admin

import android.app.Activity
import android.app.admin.DevicePolicyManager
import android.content.DialogInterface
import android.content.Intent
import android.os.PersistableBundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import ru.nortezo.mcc.admin.presentation.provisionmode.view.SelectProvisioningModeActivity

/** The provisioning-mode screen shows the device data and returns the mode the admin extras choose. */
@RunWith(RobolectricTestRunner::class)
class SelectProvisioningModeActivityTest {

    private fun open(strategy: String, vararg allowedModes: Int): SelectProvisioningModeActivity {
        val extras = PersistableBundle().apply { putString("deviceManagementStrategy", strategy) }
        val intent = Intent(DevicePolicyManager.ACTION_GET_PROVISIONING_MODE)
            .putExtra(DevicePolicyManager.EXTRA_PROVISIONING_ADMIN_EXTRAS_BUNDLE, extras)
            .putExtra(DevicePolicyManager.EXTRA_PROVISIONING_IMEI, "356938035643809")
            .putExtra(DevicePolicyManager.EXTRA_PROVISIONING_SERIAL_NUMBER, "R58M12345")
            .putIntegerArrayListExtra(DevicePolicyManager.EXTRA_PROVISIONING_ALLOWED_PROVISIONING_MODES, ArrayList(allowedModes.toList()))
        val activity = Robolectric.buildActivity(SelectProvisioningModeActivity::class.java, intent).setup().get()
        settle()
        return activity
    }

    // the view state is debounced by 200 ms
    private fun settle() = repeat(3) { ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS) }

    @Test
    fun returnsTheWorkProfileModeWhereTheDeviceOffersIt() {
        val activity = open(
            "PERSONAL_WORK_PROFILE_MANAGEMENT",
            DevicePolicyManager.PROVISIONING_MODE_FULLY_MANAGED_DEVICE,
            DevicePolicyManager.PROVISIONING_MODE_MANAGED_PROFILE_ON_PERSONAL_DEVICE,
        )
        assertEquals("IMEI: 356938035643809", activity.binding.imeiView.text.toString())
        assertEquals("Режим управления: рабочий профиль", activity.binding.titleView.text.toString())
        assertEquals(View.VISIBLE, activity.binding.actionButton.visibility)

        activity.binding.actionButton.performClick()
        settle()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(
            DevicePolicyManager.PROVISIONING_MODE_MANAGED_PROFILE_ON_PERSONAL_DEVICE,
            shadowOf(activity).resultIntent.getIntExtra(DevicePolicyManager.EXTRA_PROVISIONING_MODE, -1),
        )
    }

    @Test
    fun withoutWorkProfileSupportOnlyFullManagementIsReturned() {
        val refused = open("PERSONAL_WORK_PROFILE_MANAGEMENT", DevicePolicyManager.PROVISIONING_MODE_FULLY_MANAGED_DEVICE)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(
            "Этот режим управления не разрешён для устройства",
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString(),
        )
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
        assertTrue(refused.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(refused).resultCode)

        val activity = open("DEVICE_MANAGEMENT", DevicePolicyManager.PROVISIONING_MODE_FULLY_MANAGED_DEVICE)
        assertEquals("Режим управления: полное управление устройством", activity.binding.titleView.text.toString())
        activity.binding.actionButton.performClick()
        settle()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(
            DevicePolicyManager.PROVISIONING_MODE_FULLY_MANAGED_DEVICE,
            shadowOf(activity).resultIntent.getIntExtra(DevicePolicyManager.EXTRA_PROVISIONING_MODE, -1),
        )
    }
}
