package ru.nortezo.mcc.lifecycle.provision

import android.app.Activity
import android.app.admin.DevicePolicyManager
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.nortezo.mcc.lifecycle.provision.domain.model.ProvisionResult
import ru.nortezo.mcc.lifecycle.provision.presentation.view.WorkProfileProvisionActivity

/** J04: the trampoline launches the provisioning intent it is given and hands the result back. */
@RunWith(RobolectricTestRunner::class)
class WorkProfileProvisionActivityTest {

    @Test
    fun provisioningIntentIsLaunchedAndItsResultHandedBack() {
        val results = mutableListOf<ProvisionResult>()
        val subscription = WorkProfileProvisionActivity.resultSubject.subscribe { results.add(it) }
        val app = RuntimeEnvironment.getApplication()

        fun run(provisioning: Intent?, resultCode: Int) {
            val start = Intent(app, WorkProfileProvisionActivity::class.java)
            if (provisioning != null) start.putExtra("ru.nortezo.mcc.ProvisioningIntent", provisioning)
            val activity = Robolectric.buildActivity(WorkProfileProvisionActivity::class.java, start).setup().get()
            val launched = shadowOf(activity).nextStartedActivityForResult ?: return
            assertEquals(provisioning!!.action, launched.intent.action)
            assertTrue(WorkProfileProvisionActivity.provisionStarted)
            shadowOf(activity).receiveResult(launched.intent, resultCode, null)
        }

        run(Intent(DevicePolicyManager.ACTION_PROVISION_MANAGED_PROFILE), Activity.RESULT_OK)
        run(Intent(DevicePolicyManager.ACTION_PROVISION_MANAGED_DEVICE), Activity.RESULT_CANCELED)
        // started without the provisioning intent: reported as a failure, nothing marked started
        run(null, Activity.RESULT_OK)
        subscription.dispose()

        assertEquals(ProvisionResult.Success(Activity.RESULT_OK), results[0])
        assertEquals(ProvisionResult.Success(Activity.RESULT_CANCELED), results[1])
        assertTrue(results[2] is ProvisionResult.Failure)
        assertEquals(3, results.size)
        assertFalse(WorkProfileProvisionActivity.provisionStarted)
    }
}
