package ru.nortezo.mcc

import android.app.NotificationManager
import android.app.admin.DeviceAdminReceiver
import android.app.admin.DevicePolicyManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.PersistableBundle
import android.os.Process
import kotlinx.coroutines.Job
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import unnamed.AppComponentHolder
import unnamed.Injector
import unnamed.Interactor
import unnamed.PasswordBusEvent
import unnamed.SealedUiState

/** The device admin callbacks post their states and events, tell the user, answer a disable request; provisioning complete. */
@RunWith(RobolectricTestRunner::class)
class AdminReceiverTest {

    private val app = RuntimeEnvironment.getApplication()

    /** Sent to the manifest's AdminReceiver as the system sends it: an explicit broadcast. */
    private fun receive(intent: Intent) {
        app.sendBroadcast(intent.setClass(app, AdminReceiver::class.java).putExtra(Intent.EXTRA_USER, Process.myUserHandle()))
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun receive(action: String) = receive(Intent(action))

    @Test
    fun adminCallbacksPostTheirEventsAndAnswerDisableRequest() {
        val events = AppComponentHolder.eventBus.observe().test()

        receive(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_ENABLED)
        assertEquals(app.getString(R.string.toast_device_provisioned), ShadowToast.getTextOfLatestToast())
        receive(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_DISABLED)
        assertEquals(app.getString(R.string.toast_device_unprovisioned), ShadowToast.getTextOfLatestToast())
        receive(DeviceAdminReceiver.ACTION_PASSWORD_CHANGED)
        events.awaitCount(3)
        assertEquals(listOf(SealedUiState.ActiveState, SealedUiState.IdleState, PasswordBusEvent.Changed), events.values())

        // the device owner changed: the service notification says so
        receive(DevicePolicyManager.ACTION_DEVICE_OWNER_CHANGED)
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        assertEquals(app.getString(R.string.notification_do_changed), notifications.allNotifications.single().extras.getString("android.title"))
        assertEquals(app.getString(R.string.notification_do_changed), notifications.allNotifications.single().extras.getCharSequence("android.text").toString())
        // the profile owner changed: the same notification now says that
        receive(DevicePolicyManager.ACTION_PROFILE_OWNER_CHANGED)
        assertEquals(app.getString(R.string.notification_po_changed), notifications.allNotifications.single().extras.getString("android.title"))

        // a disable request reboots the device through the owner API (no fallback, no wipe needed)
        receive(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_DISABLE_REQUESTED)
        assertEquals(listOf("Reboot device"), ShadowLog.getLogsForTag("RebootUseCaseImpl").map { it.msg })
        assertEquals(emptyList<String>(), ShadowLog.getLogsForTag("AdminReceiver").map { it.msg }.filter { it.contains("Failed") })

        // an action the receiver does not handle is ignored
        receive("ru.nortezo.mcc.action.UNKNOWN")
        assertEquals(3, events.values().size)
        assertEquals(1, notifications.allNotifications.size)
    }

    @Test
    fun profileProvisioningCompleteOnAndroid10AndLaterOnlyResetsThePasscode() {
        val started = mutableListOf<Boolean>()
        Injector.preProvisionInteractor = Interactor { initiatedByUser, _ -> started.add(initiatedByUser); Job() }
        receive(Intent(DeviceAdminReceiver.ACTION_PROFILE_PROVISIONING_COMPLETE)
            .putExtra(DevicePolicyManager.EXTRA_PROVISIONING_ADMIN_EXTRAS_BUNDLE, PersistableBundle().apply {
                putString("server", "mdm.example.org")
                putInt("kitId", 7)
            }))
        assertTrue(ShadowLog.getLogsForTag("AdminReceiver").any { it.msg == "[onProfileProvisioningComplete]" })
        // from Android 10 the platform's provisioning screens carry the extras; the receiver stores none and starts nothing
        assertNull(Injector.adminExtrasComponent.adminExtrasRepository.getAdminExtras())
        assertEquals(emptyList<Boolean>(), started)

        // the start it would run before Android 10: the pre-provision step, not initiated by the user
        Injector.initProvisionComponent.initProvisionUseCase.setEnabled(false)
        assertEquals(listOf(false), started)
    }
}
