package ru.nortezo.mcc.scep

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.nortezo.mcc.scep.model.ScepRequestIdentifier
import ru.nortezo.mcc.scep.model.ScepServerConfig
import ru.nortezo.mcc.serverconnection.domain.model.ServerConnection
import scepserver.ScepServer
import unnamed.AppComponentHolder
import unnamed.Injector
import unnamed.MtlsCertificateUpdater
import unnamed.ScepModule
import unnamed.ScepRequesterProvider
import unnamed.sha256

/**
 * SCEP certificate retrieval through the app's requester (Injector's `ScepModule` wiring with `DefaultCertificateVerifier`;
 * the Wi-Fi and client certificate profiles' credentials and the mTLS renewal): two configs enrol at the stand-in CA,
 * the "undefined" subject replaced by the kit id's name; a wrong challenge is refused with the CA's reason and no request
 * stays stored; a CA whose certificate has expired is refused.
 */
@RunWith(RobolectricTestRunner::class)
class RetrieveCertificateOverScepTest {

    @get:Rule
    val ca = ScepCa()
    private val server get() = ca.server

    private val retrieve get() = (AppComponentHolder.getLocationComponent() as ScepRequesterProvider).getRetrieveCertificateOverScepUseCase()

    @Test
    fun retrievesCertificatesAndRefusesAWrongChallengeOrAnExpiredCa() = runBlocking {
        val parser = Injector.certificateParser
        val monitorConfig = Injector.configurationComponent.getMonitorConfigRepository()
        val connection = ServerConnection(server.url(), emptyList())

        val subjects = listOf("/CN=device-1/O=Nortezo", "undefined").map { subject ->
            val issued = parser.toX509Certificate2(retrieve.execute(ScepServerConfig(connection, subject, null, "challenge-1")))
            issued.verify(server.caCertificate().publicKey)
            issued.subjectX500Principal.name
        }
        assertEquals(listOf("CN=device-1,O=Nortezo", "CN=Acme.Android.KitId:${monitorConfig.kitId}"), subjects)

        val refused = runCatching { retrieve.execute(ScepServerConfig(connection, "/CN=device-3", null, "wrong")) }.exceptionOrNull()
        assertEquals("Transaction not permitted or supported.", refused?.message)
        val m = ScepModule()
        val requests = m.scepRequestParametersRepository(m.scepRequestParametersDataSource(m.scepDb(RuntimeEnvironment.getApplication())))
        assertNull(requests.getRequestParameters(ScepRequestIdentifier(server.url(), "wrong".sha256())))
        assertTrue(server.issuedCertificates().size == 2)

        ScepServer("challenge-1", true).use { expired ->
            val untrusted = runCatching { retrieve.execute(ScepServerConfig(ServerConnection(expired.url(), emptyList()), "/CN=device-6", null, "challenge-1")) }
            assertTrue("${untrusted.exceptionOrNull()}", untrusted.exceptionOrNull()?.message.orEmpty().contains("could not be verified"))
            assertTrue(expired.issuedCertificates().isEmpty())
        }
    }

    /** The mTLS renewal: the certificate retrieved for the config is stored and becomes the one the connection presents. */
    @Test
    fun renewedMtlsCertificateIsPresented() = runBlocking(Dispatchers.IO) {
        val monitorConfig = Injector.configurationComponent.getMonitorConfigRepository()
        val updater = MtlsCertificateUpdater(retrieve, monitorConfig, Injector.certificateParser, Injector.certificateRepository)
        val connection = ServerConnection(server.url(), emptyList())
        for (device in listOf("device-7", "device-8")) {
            updater.execute(ScepServerConfig(connection, "/CN=$device", null, "challenge-1"))
            val presented = Injector.mtlsCertificateProvider.getMtlsCertificate()!!
            assertEquals("CN=$device", Injector.certificateParser.toX509Certificate2(presented).subjectX500Principal.name)
        }
        val previous = monitorConfig.mtlsCertificateFingerprint
        // a refused renewal keeps the certificate in use
        assertTrue(runCatching { updater.execute(ScepServerConfig(connection, "/CN=device-9", null, "wrong")) }.isFailure)
        assertEquals(previous, monitorConfig.mtlsCertificateFingerprint)
    }
}
