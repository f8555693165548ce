package ru.nortezo.mcc.admin

import android.app.Activity
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Intent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.nortezo.mcc.AdminReceiver
import ru.nortezo.mcc.admin.presentation.AskAdminActivity
import ru.nortezo.mcc.common.FailedToActivateAdmin
import unnamed.Injector

/** Activating the admin starts AskAdminActivity, which asks the system and posts the answer the supervisor waits for. */
@RunWith(RobolectricTestRunner::class)
class AskAdminActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun activate(resultCode: Int): Result<Unit> {
        val activation = CoroutineScope(Dispatchers.Unconfined).async {
            runCatching { Injector.activateAdminUseCase.execute() }
        }
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(AskAdminActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(AskAdminActivity::class.java, intent).setup().get()
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, request.intent.action)
        assertEquals(
            ComponentName(app, AdminReceiver::class.java),
            request.intent.getParcelableExtra<ComponentName>(DevicePolicyManager.EXTRA_DEVICE_ADMIN)
        )
        shadowOf(activity).receiveResult(request.intent, resultCode, null)
        assertTrue(activity.isFinishing)
        return runBlocking { withTimeout(5_000) { activation.await() } }
    }

    @Test
    fun declinedThenAcceptedActivation() {
        // the user declines: the activation fails
        assertTrue(activate(Activity.RESULT_CANCELED).exceptionOrNull() is FailedToActivateAdmin)
        // asked again, the user activates
        assertTrue(activate(Activity.RESULT_OK).isSuccess)
    }
}
