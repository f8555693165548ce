package ru.nortezo.mcc.lifecycle.provision

import android.app.Activity
import android.app.admin.DevicePolicyManager
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDevicePolicyManager
import ru.nortezo.mcc.AdminReceiver
import ru.nortezo.mcc.lifecycle.provision.domain.model.ProvisionCancelledException
import ru.nortezo.mcc.lifecycle.provision.domain.model.ProvisionResult
import ru.nortezo.mcc.lifecycle.provision.presentation.view.WorkProfileProvisionActivity
import ru.nortezo.mcc.until
import unnamed.Injector

/**
 * WorkProfileProvisionActivity as the pre-provision starts it (the provisioning graph's CreateWorkProfileUseCase): the trampoline launches the
 * system's provisioning intent and closes on its answer; a cancel fails the provisioning, so the next provision() asks
 * again, and RESULT_OK ends it. Started without the intent, the trampoline reports a failure and closes.
 */
/** The host's answer whether a work profile may be provisioned (not kept by Robolectric's DevicePolicyManager): yes. */
@Implements(DevicePolicyManager::class)
class ShadowProvisioningAllowedDevicePolicyManager : ShadowDevicePolicyManager() {
    @Implementation
    fun isProvisioningAllowed(action: String) = action == DevicePolicyManager.ACTION_PROVISION_MANAGED_PROFILE
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowProvisioningAllowedDevicePolicyManager::class])
class WorkProfileProvisionActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun cancelledProvisioningFailsAndTheNextProvisionAsksAgain() {
        val admin = AdminReceiver.getAdminComponent(app)
        shadowOf(app.getSystemService(DevicePolicyManager::class.java)).apply { setActiveAdmin(admin); setDeviceOwner(admin) }
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_MANAGED_USERS, true)
        shadowOf(app.packageManager).addResolveInfoForIntent(
            Intent(DevicePolicyManager.ACTION_PROVISION_MANAGED_PROFILE),
            ResolveInfo().apply { activityInfo = shadowOf(app.packageManager).addActivityIfNotPresent(admin) },
        )
        val createWorkProfile = Injector.provisioningComponent.getWorkProfileCreationUseCase()

        fun provision(resultCode: Int): Any {
            val done = mutableListOf<Any>()
            createWorkProfile.provision().subscribe({ done.add(it) }, { done.add(it) })
            val start = shadowOf(app).nextStartedActivity
            assertEquals("$done", WorkProfileProvisionActivity::class.java.name, start?.component?.className)
            val activity = Robolectric.buildActivity(WorkProfileProvisionActivity::class.java, start).setup().get()
            val launched = shadowOf(activity).nextStartedActivityForResult
            assertEquals(DevicePolicyManager.ACTION_PROVISION_MANAGED_PROFILE, launched.intent.action)
            shadowOf(activity).receiveResult(launched.intent, resultCode, null)
            until { done.isNotEmpty() }
            assertTrue("the trampoline closes on the answer", activity.isFinishing)
            return done.single()
        }

        val cancelled = provision(Activity.RESULT_CANCELED)
        assertTrue("a cancel fails the provisioning, got $cancelled", cancelled is ProvisionCancelledException)
        assertEquals(Unit, provision(Activity.RESULT_OK))
        assertFalse(WorkProfileProvisionActivity.provisionStarted)

        val results = WorkProfileProvisionActivity.resultSubject.test()
        val bare = Robolectric.buildActivity(WorkProfileProvisionActivity::class.java).setup().get()
        assertTrue(results.values().single() is ProvisionResult.Failure)
        assertTrue(bare.isFinishing)
        assertFalse(WorkProfileProvisionActivity.provisionStarted)

        // re-created while the provisioning runs (a rotation): the new instance stays and gets the answer
        val done = mutableListOf<Any>()
        createWorkProfile.provision().subscribe({ done.add(it) }, { done.add(it) })
        val controller = Robolectric.buildActivity(WorkProfileProvisionActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val launched = shadowOf(controller.get()).nextStartedActivityForResult
        val recreated = controller.recreate().get()
        assertFalse(recreated.isFinishing)
        shadowOf(recreated).receiveResult(launched.intent, Activity.RESULT_OK, null)
        until { done.isNotEmpty() }
        assertEquals(Unit, done.single())
    }
}
