package ru.nortezo.mcc.location

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.os.Looper
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.common.api.Status
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.nortezo.mcc.location.presentation.view.ResolveLocationSettingsActivity
import unnamed.AppComponentHolder
import unnamed.LocationSettingsResolutionBusEvent
import unnamed.NotificationComponent

/** The location settings check left a resolution pending; the screen asks the user and reports the answer. */
@RunWith(RobolectricTestRunner::class)
class ResolveLocationSettingsActivityTest {

    private fun pending(message: String): ResolvableApiException {
        val app = RuntimeEnvironment.getApplication()
        val intent = PendingIntent.getActivity(app, 0, Intent("settings.$message"), PendingIntent.FLAG_IMMUTABLE)
        return ResolvableApiException(Status(CommonStatusCodes.RESOLUTION_REQUIRED, message, intent))
    }

    @Test
    fun screenStartsTheResolutionAndReportsTheAnswer() {
        val component = AppComponentHolder.instance.getAgreementComponent() as NotificationComponent
        val repository = component.locationSettingsResolutionRepositoryProvider.get()
        val events = AppComponentHolder.eventBus.observe().test()

        // accepted: the pending resolution is started, the user's OK to it reports Resolved and closes the screen
        repository.pendingResolution = pending("gps")
        val accepted = Robolectric.buildActivity(ResolveLocationSettingsActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(100, shadowOf(accepted).lastIntentSenderRequest.requestCode)
        shadowOf(accepted).callOnActivityResult(100, Activity.RESULT_OK, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(accepted.isFinishing)

        // left without an answer: an answer to another request is not the resolution's (ignored, the screen
        // stays); closing the screen reports Rejected
        repository.pendingResolution = pending("network")
        val left = Robolectric.buildActivity(ResolveLocationSettingsActivity::class.java).setup()
        shadowOf(left.get()).callOnActivityResult(7, Activity.RESULT_OK, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(left.get().isFinishing)
        left.destroy()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(
            listOf(LocationSettingsResolutionBusEvent.Resolved, LocationSettingsResolutionBusEvent.Rejected),
            events.values().filterIsInstance<LocationSettingsResolutionBusEvent>()
        )
    }
}
