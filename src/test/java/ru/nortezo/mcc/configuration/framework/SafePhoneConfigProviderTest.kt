package ru.nortezo.mcc.configuration.framework

import android.app.Application
import android.content.Context
import android.os.Bundle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.nortezo.mcc.telephony.domain.model.TelephonyConfig
import unnamed.Injector

/**
 * The config provider answers call("GET_config") with the telephony config the app stored: corporate-only is the
 * negation of allowPersonalCallsAndMessages (as the upgrade's mapping of CorporateOnly has it).
 */
@RunWith(RobolectricTestRunner::class)
class SafePhoneConfigProviderTest {

    @Test
    fun getConfigAnswersStoredTelephonyAndLockFlags() {
        val context = RuntimeEnvironment.getApplication()
        val prefs = context.getSharedPreferences("monitor_config", Context.MODE_PRIVATE)
        val provider = Robolectric.buildContentProvider(SafePhoneConfigProvider::class.java).create().get()
        val ask = Bundle().apply {
            putBoolean(SafePhoneConfigProvider.KEY_CORPORATED_ONLY, false)
            putBoolean(SafePhoneConfigProvider.KEY_LAST_DEVICE_LOCKED, false)
        }

        // nothing stored yet: the defaults (personal calls and messages allowed, so not corporate-only)
        val before = provider.call(SafePhoneConfigProvider.METHOD_GET_CONFIG, null, ask)!!
        assertFalse(before.getBoolean(SafePhoneConfigProvider.KEY_CORPORATED_ONLY))
        assertFalse(before.getBoolean(SafePhoneConfigProvider.KEY_LAST_DEVICE_LOCKED))

        // the server's telephony config, stored as the app stores it (the telephony component's use case)
        Injector.telephonyComponent.setTelephonyConfigUseCase().execute(TelephonyConfig(allowPersonalCallsAndMessages = false, collectPhoneCalls = true))
        prefs.edit().putBoolean("device.lastDeviceLocked", true).apply()

        val after = context.contentResolver.call(SafePhoneConfigProvider.configUri, SafePhoneConfigProvider.METHOD_GET_CONFIG, null, ask)!!
        assertTrue(after.getBoolean(SafePhoneConfigProvider.KEY_CORPORATED_ONLY))
        assertTrue(after.getBoolean(SafePhoneConfigProvider.KEY_LAST_DEVICE_LOCKED))

        // only the keys asked for are answered; an unknown method gets an empty bundle
        val onlyLock = provider.call(SafePhoneConfigProvider.METHOD_GET_CONFIG, null,
            Bundle().apply { putBoolean(SafePhoneConfigProvider.KEY_LAST_DEVICE_LOCKED, false) })!!
        assertEquals(setOf(SafePhoneConfigProvider.KEY_LAST_DEVICE_LOCKED), onlyLock.keySet())
        assertTrue(provider.call("get_config", null, ask)!!.isEmpty)
    }
}
