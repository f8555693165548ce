package ru.nortezo.mcc.usersetup

import android.Manifest
import android.content.Intent
import android.os.Looper
import java.time.Duration
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.nortezo.mcc.grayscreen.presentation.view.GrayActivity
import unnamed.Injector
import ru.nortezo.mcc.until

/**
 * The set-up's interactive permission request (Injector.permissionsPolicy: PermissionHandlerImpl,
 * what the set-up by identifiers asks when the silent owner/Knox grant fails): the gray screen
 * asks the user for the runtime permissions; refused, the request fails; granted, it returns.
 */
@RunWith(RobolectricTestRunner::class)
class SetUpPermissionsTest {

    private val app = RuntimeEnvironment.getApplication()

    /** Asks through the app's policy while the gray screen is up; the user grants or refuses. */
    @OptIn(DelicateCoroutinesApi::class)
    private fun ask(grant: Boolean): Result<Unit> {
        GrayActivity.start(app, app.packageName, true, false)
        val screen = Robolectric.buildActivity(GrayActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val gray = screen.get()
        val logger = Injector.loggerComponent.createLogger()
        val request = GlobalScope.async { runCatching { Injector.permissionsPolicy.requestPermissions(logger) } }
        until { shadowOf(gray).lastRequestedPermission != null }
        val asked = shadowOf(gray).lastRequestedPermission
        assertEquals(9, asked.requestCode)
        assertTrue(asked.requestedPermissions.size > 1 && Manifest.permission.READ_PHONE_STATE in asked.requestedPermissions)
        if (grant) shadowOf(app).grantPermissions(*asked.requestedPermissions)
        gray.onRequestPermissionsResult(9, asked.requestedPermissions, IntArray(asked.requestedPermissions.size))
        until { request.isCompleted }
        // the screen goes, or the next test's request reaches it too (its own request still counts as pending)
        screen.pause().stop().destroy()
        return runBlocking { request.await() }
    }

    @Test
    fun grantedPermissionsLetTheSetUpGoOn() = assertTrue(ask(grant = true).isSuccess)

    /** Refused, the request fails (the set-up then stops with PermissionsDeniedException). */
    @Test
    fun refusedPermissionsStopTheSetUp() =
        assertEquals("Default permissions not granted", ask(grant = false).exceptionOrNull()!!.message)
}
