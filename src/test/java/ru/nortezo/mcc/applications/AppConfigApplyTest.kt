package ru.nortezo.mcc.applications

import android.app.admin.DevicePolicyManager
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.nortezo.mcc.AdminReceiver
import ru.nortezo.mcc.assignables.model.entity.AppConfigTarget
import ru.nortezo.mcc.assignables.model.holder.AssignableHolder
import ru.nortezo.mcc.policies.domain.model.Policy
import unnamed.AppConfigApplicator
import unnamed.Injector

/**
 * The app configs: AppConfigApplicator over the applications component's use cases sets two apps'
 * managed configurations through the owner's App Restrictions and removes one; a config whose value is
 * a nested object (no restriction type) is refused and nothing is set.
 */
@RunWith(RobolectricTestRunner::class)
class AppConfigApplyTest {

    private val context = RuntimeEnvironment.getApplication()
    private val dpm = context.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
    private val admin = AdminReceiver.getAdminComponent(context)
    private val apps = Injector.applicationsComponent
    private val applicator = AppConfigApplicator(
        apps.getRemoveAppRestrictionsUseCase(), apps.getSetAppRestrictionsUseCase(), apps.getWipeAppDataUseCase()
    )

    private fun holder(app: String, vararg policies: Pair<String, Any>) =
        AssignableHolder(AppConfigTarget(app), emptyList(), policies.map { (id, value) -> Policy.from(id, value) })

    @Test
    fun appConfigsAreSetAndRemoved() {
        val mail = holder("com.example.mail", "server" to "mail.example.com", "port" to 993, "tls" to true)
        val notes = holder("com.example.notes", "folders" to listOf("work", "home"))

        shadowOf(dpm).setDeviceOwner(admin)
        val nested = holder("com.example.maps", "limits" to mapOf("zoom" to 3))
        val refused = runCatching { applicator.apply(nested, null) }
        assertTrue(refused.exceptionOrNull() is IllegalArgumentException)
        assertTrue(dpm.getApplicationRestrictions(admin, "com.example.maps").isEmpty)

        applicator.apply(mail, null)
        applicator.apply(notes, null)
        val mailConfig = dpm.getApplicationRestrictions(admin, "com.example.mail")
        assertEquals("mail.example.com", mailConfig.getCharSequence("server").toString())
        assertEquals(993, mailConfig.getInt("port"))
        assertTrue(mailConfig.getBoolean("tls"))
        assertEquals(listOf("work", "home"), dpm.getApplicationRestrictions(admin, "com.example.notes").getStringArray("folders")!!.toList())

        applicator.remove(mail)
        assertTrue(dpm.getApplicationRestrictions(admin, "com.example.mail").isEmpty)
        assertEquals(2, dpm.getApplicationRestrictions(admin, "com.example.notes").getStringArray("folders")!!.size)
    }
}
