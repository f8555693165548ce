package ru.nortezo.mcc.applications

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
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
import ru.nortezo.mcc.applications.presentation.view.RequestUnknownSourcesPermissionActivity
import unnamed.AppComponentHolder

/**
 * The presenter of the app graph starts RequestUnknownSourcesPermissionActivity, whose dialog
 * sends the user to the "install unknown apps" settings; the request ends when the user comes back.
 */
@RunWith(RobolectricTestRunner::class)
class RequestUnknownSourcesPermissionActivityTest {

    @Test
    fun eachRequestOpensTheSettingsAndEndsOnReturn() {
        val app = RuntimeEnvironment.getApplication()
        val presenter = AppComponentHolder.getApplicationsComponent().unknownSourcesPermissionCheckerProvider.get()
        repeat(2) {
            val request = CoroutineScope(Dispatchers.Unconfined).async { presenter.requestPermission() }
            val started = shadowOf(app).nextStartedActivity
            assertEquals(RequestUnknownSourcesPermissionActivity::class.java.name, started.component!!.className)
            val activity = Robolectric.buildActivity(RequestUnknownSourcesPermissionActivity::class.java, started).setup().get()
            assertEquals(presenter, activity.presenter)

            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            assertTrue(dialog.isShowing)
            // The mistake: Back does not close the dialog; OK is the only way out.
            dialog.onBackPressed()
            assertTrue(dialog.isShowing)
            assertFalse(request.isCompleted)

            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val settings = shadowOf(activity).nextStartedActivityForResult
            assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.intent.action)
            assertEquals(Uri.parse("package:${app.packageName}"), settings.intent.data)

            shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_OK, Intent())
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(request.isCompleted)
            assertTrue(activity.isFinishing)
        }
    }
}
