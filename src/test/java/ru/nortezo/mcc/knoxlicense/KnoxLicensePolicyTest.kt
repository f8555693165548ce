package ru.nortezo.mcc.knoxlicense

import android.os.Looper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.nortezo.mcc.HostKeyStores
import ru.nortezo.mcc.knoxlicense.model.KpeLicenseActivationException
import unnamed.Injector

/**
 * The set-up's Knox licence slot (`Injector.knoxLicensePolicy`, KnoxLicensePolicyImpl as KnoxLicenseModule builds it):
 * the stand-in refuses the default and a corporate key, so no key becomes active (Knox stays unlicensed) and none can be deactivated.
 */
@OptIn(ExperimentalCoroutinesApi::class, kotlinx.coroutines.DelicateCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class KnoxLicensePolicyTest {

    @Before
    fun keyStores() = HostKeyStores.install() // the keys are kept encrypted with a keystore key

    private fun failureOf(call: suspend () -> Unit): Throwable? {
        val result = GlobalScope.async(Dispatchers.Unconfined) { runCatching { call() } }
        shadowOf(Looper.getMainLooper()).idle()
        return result.getCompleted().exceptionOrNull()
    }

    @Test
    fun refusedKeysLeaveNoLicenceActive() {
        val policy = Injector.knoxLicensePolicy
        assertTrue(policy.isKnoxSupported())

        for (activate in listOf<suspend () -> Unit>({ policy.activateDefaultKpe() }, { policy.activateKpeLicense("CORP-KEY-1") })) {
            val failure = failureOf(activate)
            assertTrue("$failure", failure is KpeLicenseActivationException)
            assertEquals("ERROR_INVALID_LICENSE", failure!!.message)
        }
        assertFalse(policy.isKpeKeyActive("CORP-KEY-1"))
        assertFalse(policy.isDefaultLicenseActive())
        assertFalse(policy.hasDifferentKpeKey())
        assertFalse(policy.wasKpeKeyActivated())
        assertTrue(policy.hasNoActiveLicense())
        assertFalse(Injector.infoComponent.getKnoxInfo().isLicensed) // no licence, no Knox permissions

        // nothing active to deactivate, and an empty key is refused before the SDK is asked
        assertEquals("No active KPE license found", failureOf { policy.deactivateKpeLicense() }!!.message)
        assertEquals("Empty KPE key value", failureOf { policy.activateKpeLicense("") }!!.message)
    }
}
