package ru.nortezo.mcc.admin

import android.app.admin.DevicePolicyManager
import android.os.Bundle
import android.os.PersistableBundle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.nortezo.mcc.admin.domain.model.AdminExtras
import ru.nortezo.mcc.configuration.model.DeviceManagementStrategy
import unnamed.Injector

/**
 * The provisioning rule: the provisioning intent's admin extras bundle becomes AdminExtras (the first present
 * server key wins, made an https URL; "code" before "CODE"); an intent without the bundle maps to nothing.
 */
@RunWith(RobolectricTestRunner::class)
class AdminExtrasComponentTest {

    private fun provisioningExtras(vararg entries: Pair<String, Any>) = Bundle().apply {
        putParcelable(DevicePolicyManager.EXTRA_PROVISIONING_ADMIN_EXTRAS_BUNDLE, PersistableBundle().apply {
            for ((key, value) in entries) when (value) {
                is Int -> putInt(key, value)
                else -> putString(key, value.toString())
            }
        })
    }

    @Test
    fun provisioningExtrasAreMappedAndStored() {
        val component = Injector.adminExtrasComponent
        val extras = listOf(
            provisioningExtras("kmeUri" to " mdm.example.org:8443/enroll", "server" to "other.example.org",
                "CODE" to "B2", "code" to "A1", "kitId" to 7, "deviceManagementStrategy" to "device_management"),
            provisioningExtras("MDM_URI" to "mdm2.example.org", "login" to "ivanov", "password" to "secret", "kme" to "1"),
        ).map { component.mapper.map(it) }

        assertEquals(
            AdminExtras(kitId = 7, mdmServerUrl = "https://mdm.example.org:8443/", enrollCode = "A1",
                deviceManagementStrategy = DeviceManagementStrategy.DEVICE_MANAGEMENT, inKme = false),
            extras[0],
        )
        assertEquals(
            AdminExtras(mdmServerUrl = "https://mdm2.example.org/", login = "ivanov", password = "secret", inKme = true),
            extras[1],
        )
        // an intent without the admin extras bundle maps to nothing
        assertNull(component.mapper.map(Bundle().apply { putString("mdmServerUrl", "mdm.example.org") }))
    }
}
