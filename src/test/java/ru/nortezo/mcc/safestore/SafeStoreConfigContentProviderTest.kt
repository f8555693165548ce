package ru.nortezo.mcc.safestore

import android.net.Uri
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.nortezo.mcc.configuration.model.MdmServerConfig
import ru.nortezo.mcc.safestore.framework.provider.SafeStoreConfigContentProvider
import ru.nortezo.mcc.security.model.certificate.PemCertificate
import ru.nortezo.mcc.serverconnection.domain.model.ServerConnection
import unnamed.DeploymentBundleMapper
import unnamed.Injector

/** The store config provider answers call("getConfig") with the kit id, MDM server (its certificates too) and deploy space. */
@RunWith(RobolectricTestRunner::class)
class SafeStoreConfigContentProviderTest {

    @Test
    fun getConfigAnswersTheStoredServerAndKit() {
        val resolver = RuntimeEnvironment.getApplication().contentResolver
        Robolectric.buildContentProvider(SafeStoreConfigContentProvider::class.java).create()
        val uri = Uri.parse("content://ru.nortezo.mcc.safestore.provider")

        // the store calls in on a binder thread (the config is read from its database)
        fun call(method: String) = onBinderThread { resolver.call(uri, method, null, null)!! }

        // no MDM server stored yet: the failure is logged and the answer is empty
        assertTrue(call("getConfig").isEmpty)

        val config = Injector.configurationComponent
        val pems = listOf(PemCertificate("-----BEGIN CERTIFICATE-----\nMIIBroot\n-----END CERTIFICATE-----"), PemCertificate("-----BEGIN CERTIFICATE-----\nMIIBsub\n-----END CERTIFICATE-----"))
        config.monitorConfigRepository.kitId = 12
        onBinderThread { config.tokenComponent.execute(MdmServerConfig(ServerConnection("https://mdm.example.org:8443", pems))) }
        val answer = call("getConfig")
        assertEquals(12, answer.getInt(DeploymentBundleMapper.KEY_KIT_ID))
        assertEquals("https://mdm.example.org:8443", answer.getString(DeploymentBundleMapper.KEY_SERVER_URL))
        // a device deployment: space 1 with Knox, 3 without
        val space = if (Injector.infoComponent.getKnoxInfo().isKnoxEnabled) "1" else "3"
        assertEquals(space, answer.getString(DeploymentBundleMapper.KEY_DEPLOY_LOCATION_FILTER))
        assertEquals(pems.map { it.certificate }, answer.getStringArrayList(DeploymentBundleMapper.KEY_CRT))

        // another method name gets an empty answer
        assertTrue(call("getconfig").isEmpty)
    }

    private fun <T> onBinderThread(block: () -> T): T {
        var result: Result<T>? = null
        thread { result = runCatching(block) }.join()
        return result!!.getOrThrow()
    }
}
