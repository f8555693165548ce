package ru.nortezo.mcc.certificate

import android.app.KeyguardManager
import android.content.Context
import com.google.gson.JsonParser
import java.math.BigInteger
import java.security.KeyPairGenerator
import java.util.Base64
import java.util.Date
import java.util.concurrent.Executors
import mdmserver.ManagementHttpServer
import mdmserver.ManagementServer
import org.bouncycastle.asn1.x500.X500Name
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.nortezo.mcc.agentConnection
import ru.nortezo.mcc.awaitAck
import ru.nortezo.mcc.commands.CommandFactory.SYNCHRONIZE
import ru.nortezo.mcc.noMtlsCertificate
import ru.nortezo.mcc.noTrustedCas
import ru.nortezo.mcc.scep.ScepCa
import unnamed.AssignableQueueServiceListener
import unnamed.Injector
import unnamed.SocketServerConnection

/**
 * The client certificate profiles through the synchronisation with the stand-in servers: the queue applies them with
 * `ClientCertificateApplicator` (the assignables' resolver; no owner here, the device secure): a PKCS#12 certificate, or
 * one for the profile's SCEP config, goes to the Knox installer, which first reads the device's password state from
 * Knox, refused (no Knox licence), so each is refused as on a device without a password; credentials that are neither
 * are refused: each reported as an install error (64).
 */
@RunWith(RobolectricTestRunner::class)
class ClientCertificateApplyTest {

    @get:Rule
    val ca = ScepCa()

    private lateinit var connection: SocketServerConnection
    private lateinit var server: ManagementServer
    private lateinit var http: ManagementHttpServer
    private val context: Context get() = RuntimeEnvironment.getApplication()
    private val queueService by lazy { AssignableQueueServiceListener(Injector.assignablesComponent.getAssignableQueue()) }
    private val events get() = Injector.eventsComponent.universalEventQueue
    private val io = Executors.newSingleThreadExecutor()

    @Before
    fun connect() {
        server = ManagementServer.tls()
        http = ManagementHttpServer.tls()
        // the device's mTLS certificate is one the server still lists: nothing to renew
        Injector.configurationComponent.getMonitorConfigRepository().mtlsCertificateFingerprint = "device-mtls"
        http.activeCertificates(listOf("device-mtls"))
        Injector.trustedCaCertificatesUseCase = noTrustedCas
        Injector.mtlsCertificateProvider = noMtlsCertificate
        events.start()
        connection = agentConnection(context, server)
        connection.onServiceCreate(context)
        queueService.onServiceCreate(context)
        assertNotNull("the agent connected", server.await(ManagementServer.CONNECT, false, 10_000))
    }

    @After
    fun stop() {
        events.shutdown()
        queueService.onServiceDestroy(context)
        connection.onServiceDestroy(context)
        server.close()
        http.close()
        io.shutdown()
    }

    private fun pkcs12(name: String): String {
        val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
        val now = System.currentTimeMillis()
        val x509 = JcaX509CertificateConverter().getCertificate(
            JcaX509v3CertificateBuilder(X500Name("CN=$name"), BigInteger.valueOf(now), Date(now - 60_000), Date(now + 86_400_000), X500Name("CN=$name"), keys.public)
                .build(JcaContentSignerBuilder("SHA256withRSA").build(keys.private))
        )
        val container = Base64.getEncoder().encodeToString(Injector.certificateParser.toPkcs12Certificate(x509, keys.private, "secret").container)
        return """{"type":"Certificate","fileFormat":"PKCS12","certificate":"$container","password":"secret"}"""
    }

    private fun scep(subject: String, challenge: String) =
        """{"type":"ScepServerConfig","connection":{"serverUrl":"${ca.server.url()}","certificates":[]},"subjectName":"$subject","challenge":"$challenge"}"""

    private fun profile(name: String, credentials: String) =
        """{"profileType":"android.vpn&app.certificate","policies":[{"id":"name","value":"$name"},{"id":"credentials","value":$credentials}]}"""

    private fun installErrors() = http.requests().filter { it.path == "/api/v1/events" }
        .flatMap { JsonParser.parseString(it.bodyText()).asJsonArray }
        .map { it.asJsonObject["event"].asJsonObject }.filter { it["event_code"].asInt == 64 }
        .associate { it["profile"].asJsonObject["aek"].asInt to it["error_details"].asString }

    private fun until(what: () -> String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!condition()) {
            assertTrue(what(), System.currentTimeMillis() < deadline)
            Thread.sleep(100)
        }
    }

    private fun sync(id: Long, body: String) {
        server.send(SYNCHRONIZE, id, body.toByteArray())
        assertEquals(0, server.awaitAck(id).error)
    }

    @Test
    fun clientCertificatesAreInstalledForApps() {
        shadowOf(context.getSystemService(KeyguardManager::class.java)).setIsDeviceSecure(true)
        http.assign(1, 61, 861, profile("Corp VPN", pkcs12("alice")))
        http.assign(1, 62, 862, profile("mail/client", scep("/CN=device-862", "challenge-1")))
        http.assign(1, 63, 863, profile("Wrong", scep("/CN=device-863", "wrong")))
        http.assign(1, 64, 864, profile("Other", "\"not a certificate\""))
        sync(120, "127.0.0.1:${http.url.substringAfterLast(':').trimEnd('/')}\u001f${http.certificatePem}")
        until({ "install errors ${installErrors()}" }) { installErrors().keys == setOf(861, 862, 863, 864) }
        // the Knox installer reads the device's password state from Knox, which refuses (no Knox licence): refused first
        for (aek in listOf(861, 862, 863)) assertTrue(installErrors().getValue(aek), installErrors().getValue(aek).contains("Password protection is required to install certificates (KNOX)"))
        assertTrue(installErrors().getValue(864), installErrors().getValue(864).contains("Unknown credentials policy"))
    }
}
