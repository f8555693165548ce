package ru.nortezo.mcc.lifecycle.provision

import android.app.Activity
import android.content.ContextWrapper
import android.content.DialogInterface
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import java.time.Duration
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import ru.nortezo.mcc.grayscreen.presentation.view.GrayActivity
import ru.nortezo.mcc.until
import unnamed.Injector

/**
 * The provisioning's settings permissions ('Overlay', 'Modify System Settings') asked on the gray
 * screen: the user's settings screen opens from the dialog; coming back without the grant is an
 * error, a granted one asks nothing.
 */
@OptIn(DelicateCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class ProvisionSettingsPermissionsTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun settingsPermissionsAskedOnTheGrayScreen() {
        GrayActivity.start(app, app.packageName, true, false)
        val controller = Robolectric.buildActivity(GrayActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val screen = controller.get()
        while (shadowOf(screen).nextStartedActivityForResult != null) Unit

        /** Runs [request]; the user opens the settings from the dialog and comes back (without granting). */
        fun askAndReturn(action: String, request: suspend () -> Unit): Throwable? {
            Thread.sleep(300) // past the gray screen's 200 ms debounce of its state, as GrayCommandsTest
            val before = ShadowDialog.getLatestDialog()
            val asked = GlobalScope.async(Dispatchers.IO) { runCatching { request() }.exceptionOrNull() }
            until(Duration.ZERO) { ShadowDialog.getLatestDialog().let { it !== before && (it as? AlertDialog)?.isShowing == true } }
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            // the gray screen that shows the dialog opens the settings (an earlier test's may still be up)
            val shown = generateSequence(dialog.context) { (it as? ContextWrapper)?.baseContext }.filterIsInstance<Activity>().first()
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            until(Duration.ZERO) { shadowOf(shown).peekNextStartedActivityForResult() != null }
            val settings = shadowOf(shown).nextStartedActivityForResult
            assertEquals(action, settings.intent.action)
            shadowOf(shown).receiveResult(settings.intent, Activity.RESULT_CANCELED, null)
            until(Duration.ZERO) { asked.isCompleted }
            return asked.getCompleted()
        }

        val overlay = Injector.overlayPermissionPolicy
        val refused = askAndReturn(Settings.ACTION_MANAGE_OVERLAY_PERMISSION) { overlay.requestPermission() }
        assertEquals("User has not granted 'Overlay' permission", (refused as IllegalStateException).message)

        // granted: nothing is asked
        ShadowSettings.setCanDrawOverlays(true)
        val dialogs = ShadowDialog.getShownDialogs().size
        val granted = GlobalScope.async(Dispatchers.IO) { overlay.requestPermission() }
        until(Duration.ZERO) { granted.isCompleted }
        assertEquals(null, granted.getCompletionExceptionOrNull())
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size)

        val writeSettings = Injector.systemSettingsPermissionPolicy
        val answer = askAndReturn(Settings.ACTION_MANAGE_WRITE_SETTINGS) { writeSettings.ensureWriteSettingsPermission() }
        assertEquals(writeSettings.hasWriteSettingsPermission(), answer == null)

        assertEquals(null, shadowOf(screen).peekNextStartedActivityForResult())
        // the screen goes; the component's channel outlives it
        controller.destroy()
    }
}
