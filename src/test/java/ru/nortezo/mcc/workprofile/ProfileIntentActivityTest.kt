package ru.nortezo.mcc.workprofile

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import ru.nortezo.mcc.workprofile.presentation.ProfileIntentActivity

/** Profile side: the cross-profile action resolves to ProfileIntentActivity, which logs and closes. */
@RunWith(RobolectricTestRunner::class)
class ProfileIntentActivityTest {

    @Test
    fun profileIntentIsReceivedAndTheScreenCloses() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent("ru.nortezo.mcc.profileintent").setPackage(app.packageName)
        val resolved = app.packageManager.queryIntentActivities(intent, 0).map { it.activityInfo.name }
        assertEquals(listOf(ProfileIntentActivity::class.java.name), resolved)
        // the device-side action (ParentIntentActivity's) does not reach it
        assertTrue(app.packageManager.queryIntentActivities(Intent("ru.nortezo.mcc.deviceintent").setPackage(app.packageName), 0)
            .none { it.activityInfo.name == ProfileIntentActivity::class.java.name })

        repeat(2) {
            val activity = Robolectric.buildActivity(ProfileIntentActivity::class.java, intent).setup().get()
            assertTrue(activity.isFinishing)
        }
        assertEquals(2, ShadowLog.getLogsForTag("ProfileIntentActivity").count { it.msg == "onCreate" })
    }
}
