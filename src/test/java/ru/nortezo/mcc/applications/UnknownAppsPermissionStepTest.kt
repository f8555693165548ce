package ru.nortezo.mcc.applications

import android.app.Activity
import android.app.admin.DevicePolicyManager
import android.content.DialogInterface
import android.os.UserManager
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import java.time.Duration
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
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
import ru.nortezo.mcc.AdminReceiver
import ru.nortezo.mcc.grayscreen.presentation.view.GrayActivity
import ru.nortezo.mcc.until
import unnamed.Injector

/**
 * The 'unknown apps' provisioning step (Injector.unknownAppsPermissionsPolicy): the user is sent to the
 * settings from the gray screen with the unknown sources restriction lifted meanwhile; not granting is an error
 * and the restriction comes back; granted, nothing is asked.
 */
@OptIn(DelicateCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class UnknownAppsPermissionStepTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun unknownAppsAskedOnTheGrayScreenWithTheRestrictionLiftedMeanwhile() {
        val admin = AdminReceiver.getAdminComponent(app)
        val dpm = app.getSystemService(DevicePolicyManager::class.java)!!
        shadowOf(dpm).setDeviceOwner(admin)
        dpm.addUserRestriction(admin, UserManager.DISALLOW_INSTALL_UNKNOWN_SOURCES)
        val restricted = { app.getSystemService(UserManager::class.java)!!.hasUserRestriction(UserManager.DISALLOW_INSTALL_UNKNOWN_SOURCES) }
        GrayActivity.start(app, app.packageName, true, false)
        val controller = Robolectric.buildActivity(GrayActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val screen = controller.get()
        while (shadowOf(screen).nextStartedActivityForResult != null) Unit
        Thread.sleep(300) // past the gray screen's 200 ms debounce of its state, as GrayCommandsTest
        val policy = Injector.unknownAppsPermissionsPolicy

        val refused = GlobalScope.async(Dispatchers.IO) { runCatching { policy.run() }.exceptionOrNull() }
        until(Duration.ZERO) { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        until(Duration.ZERO) { shadowOf(screen).peekNextStartedActivityForResult() != null }
        val settings = shadowOf(screen).nextStartedActivityForResult
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.intent.action)
        assertFalse(restricted())
        shadowOf(screen).receiveResult(settings.intent, Activity.RESULT_CANCELED, null)
        until(Duration.ZERO) { refused.isCompleted }
        assertEquals("User has not granted 'Unknown Apps' permission", (refused.getCompleted() as IllegalStateException).message)
        assertTrue(restricted())

        // granted: nothing asked, the restriction stays
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        val dialogs = ShadowDialog.getShownDialogs().size
        val granted = GlobalScope.async(Dispatchers.IO) { policy.run() }
        until(Duration.ZERO) { granted.isCompleted }
        assertEquals(null, granted.getCompletionExceptionOrNull())
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size)
        assertTrue(restricted())
        controller.destroy()
    }
}
