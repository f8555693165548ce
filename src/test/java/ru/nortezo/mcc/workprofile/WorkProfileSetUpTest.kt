package ru.nortezo.mcc.workprofile

import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.pm.PackageManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.nortezo.mcc.AdminReceiver
import ru.nortezo.mcc.admin.domain.model.AdminExtras
import ru.nortezo.mcc.until
import ru.nortezo.mcc.workprofile.presentation.ProfileIntentActivity
import unnamed.Injector

/**
 * Profile side: a paused monitor's work-profile set-up, as the provisioning graph (ProvisioningComponentImpl) builds it:
 * the admin extras' affiliation ID, the profile enabled, the cross-profile intent screen enabled; set up once only.
 */
@RunWith(RobolectricTestRunner::class)
class WorkProfileSetUpTest {

    @Test
    fun workProfileIsSetUpOnceWithTheAffiliationId() {
        val app = RuntimeEnvironment.getApplication()
        val admin = ComponentName(app, AdminReceiver::class.java)
        val dpm = app.getSystemService(DevicePolicyManager::class.java)!!
        shadowOf(dpm).apply { setActiveAdmin(admin); setProfileOwner(admin) }
        val extras = Injector.adminExtrasComponent.adminExtrasRepository
        val setUp = Injector.createWorkProfileUseCase

        val done = mutableListOf<Any>()
        for (affiliationId in listOf("corp-1", "corp-2")) {
            extras.setAdminExtras(AdminExtras(mdmServerUrl = "https://mdm.example.org/", affiliationId = affiliationId))
            setUp.provision().subscribe({ done.add(it) }, { done.add(it) })
            until { done.size == if (affiliationId == "corp-1") 1 else 2 }
        }
        assertEquals(listOf<Any>(Unit, Unit), done)
        // the second set-up is a repeat and changes nothing
        assertEquals(setOf("corp-1"), dpm.getAffiliationIds(admin))
        assertEquals(
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            app.packageManager.getComponentEnabledSetting(ComponentName(app, ProfileIntentActivity::class.java)),
        )
    }
}
