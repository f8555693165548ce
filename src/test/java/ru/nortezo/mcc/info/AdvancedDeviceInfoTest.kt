package ru.nortezo.mcc.info

import android.telephony.TelephonyManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import unnamed.Injector

/**
 * The device facts the device-info reports rest on (AdvancedDeviceInfoImpl): the live IMEI before
 * the stored one, the stored serial first ("unknown" is none), the model named with its maker.
 */
@RunWith(RobolectricTestRunner::class)
class AdvancedDeviceInfoTest {

    @Test
    fun liveValuesFirstThenStoredOnes() {
        val context = RuntimeEnvironment.getApplication()
        val info = Injector.infoComponent.advancedDeviceInfo
        val stored = Injector.infoComponent.authPreferencesProvider.get()
        ShadowBuild.setManufacturer("Samsung")
        ShadowBuild.setModel("SM-G991B")
        assertEquals("Samsung SM-G991B", info.deviceModel)
        ShadowBuild.setModel("samsung")
        assertEquals("Samsung", info.deviceModel)

        stored.setImei("356938035643809")
        assertEquals("356938035643809", info.imei)
        shadowOf(context.getSystemService(TelephonyManager::class.java)).setImei("490154203237518")
        assertEquals("490154203237518", info.imei)

        stored.setSerial("R58N12345")
        assertEquals("R58N12345", info.serialNumber)
        stored.setSerial("unknown")
        assertNull(info.serialNumber)
    }
}
