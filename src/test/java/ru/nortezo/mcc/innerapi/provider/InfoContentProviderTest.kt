package ru.nortezo.mcc.innerapi.provider

import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.Injector

/** The inner API provider answers call("getImei") with the IMEI the monitor stored. */
@RunWith(RobolectricTestRunner::class)
class InfoContentProviderTest {

    @Test
    fun getImeiAnswersStoredImei() {
        val context = RuntimeEnvironment.getApplication()
        val provider = Robolectric.buildContentProvider(InfoContentProvider::class.java).create().get()
        val ids = Injector.infoComponent.authPreferencesProvider.get()

        ids.setImei("356938035643809")
        assertEquals("356938035643809", provider.call("getImei", null, null)!!.getString("imei"))

        // a changed IMEI is answered at the next call, here through the app's resolver
        ids.setImei("490154203237518")
        val uri = Uri.parse("content://ru.nortezo.mcc.innerapi.provider")
        assertEquals("490154203237518", context.contentResolver.call(uri, "getImei", null, null)!!.getString("imei"))

        // a wrong method name gets an empty bundle
        assertTrue(provider.call("getIMEI", null, null)!!.isEmpty)
    }
}
