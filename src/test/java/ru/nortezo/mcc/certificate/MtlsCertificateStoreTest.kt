package ru.nortezo.mcc.certificate

import android.content.Context
import java.math.BigInteger
import java.security.KeyPairGenerator
import java.security.Security
import java.util.Date
import java.util.concurrent.Executors
import mdmserver.ManagementServer
import org.bouncycastle.asn1.x500.X500Name
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder
import org.bouncycastle.jce.provider.BouncyCastleProvider
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.nortezo.mcc.HostKeyStores
import ru.nortezo.mcc.commands.CommandQueue
import ru.nortezo.mcc.configuration.model.SocketServerConfig
import ru.nortezo.mcc.configuration.model.SocketServerSettings
import ru.nortezo.mcc.security.model.certificate.PemCertificate
import ru.nortezo.mcc.security.model.certificate.Pkcs12Certificate
import ru.nortezo.mcc.serverconnection.domain.model.ServerConnection
import unnamed.Injector
import unnamed.SocketServerConnection

/**
 * The certificate store in the graph (Injector.certificateRepository: CertificateRepositoryImpl on
 * the certificate database, each certificate encrypted by the keystore encryptor): the client
 * certificate the monitor config names is the one the agent's connection presents to the server.
 */
@RunWith(RobolectricTestRunner::class)
class MtlsCertificateStoreTest {

    private val context: Context get() = RuntimeEnvironment.getApplication()
    private val background = Executors.newSingleThreadExecutor()
    private lateinit var server: ManagementServer
    private var connection: SocketServerConnection? = null

    /** Android's PKCS12 key store is Bouncy Castle's (a key entry without its own password takes the store's). */
    private var bcPosition = -1

    @Before
    fun start() {
        HostKeyStores.install()
        bcPosition = Security.getProviders().indexOfFirst { it.name == "BC" } + 1
        Security.removeProvider("BC")
        Security.insertProviderAt(BouncyCastleProvider(), 1)
        server = ManagementServer.tls()
        CommandQueue.reset(context)
    }

    @After
    fun stop() {
        connection?.onServiceDestroy(context)
        server.close()
        Security.removeProvider("BC")
        if (bcPosition > 0) Security.insertProviderAt(BouncyCastleProvider(), bcPosition)
    }

    /** A client certificate for [name] in PKCS#12, as the agent keeps its mTLS certificate. */
    private fun clientCertificate(name: String): Pkcs12Certificate {
        val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
        val subject = X500Name("CN=$name")
        val now = System.currentTimeMillis()
        val x509 = JcaX509CertificateConverter().getCertificate(
            JcaX509v3CertificateBuilder(subject, BigInteger.valueOf(now), Date(now - 60_000), Date(now + 86_400_000), subject, keys.public)
                .build(JcaContentSignerBuilder("SHA256withRSA").build(keys.private))
        )
        return Injector.certificateParser.toPkcs12Certificate(x509, keys.private, "secret")
    }

    private fun <T> inBackground(block: () -> T): T = background.submit(block).get()

    @Test
    fun connectsWithTheStoredCertificateTheConfigNames() {
        val store = Injector.certificateRepository
        val monitorConfig = Injector.configurationComponent.getMonitorConfigRepository()
        val first = clientCertificate("device-1")
        val second = clientCertificate("device-2")
        val (firstFingerprint, secondFingerprint) = inBackground { store.saveCertificate(first) to store.saveCertificate(second) }
        assertEquals(listOf(firstFingerprint.uppercase()), inBackground { store.findInactiveFingerprints(listOf(secondFingerprint)) })
        monitorConfig.mtlsCertificateFingerprint = secondFingerprint

        inBackground {
            Injector.configurationComponent.getStorageComponent().execute(
                SocketServerConfig(
                    ServerConnection("127.0.0.1:${server.port}", listOf(PemCertificate(server.certificatePem))),
                    SocketServerSettings(responseTimeout = 10_000, reconnectInterval = 500)
                )
            )
            connection = Injector.socketServerComponent.getSocketServerConnectionFactory().get().apply { onServiceCreate(context) }
        }
        server.await(ManagementServer.CONNECT, false, 10_000)
        assertEquals(listOf("CN=device-2"), server.clientCertificates())
        // stored encrypted, read back whole
        assertEquals(second, inBackground { Injector.mtlsCertificateProvider.getMtlsCertificate() })

        // a certificate no longer stored is not presented
        inBackground { store.delete(secondFingerprint) }
        assertNull(inBackground { Injector.mtlsCertificateProvider.getMtlsCertificate() })
        assertTrue(inBackground { store.getCertificate(firstFingerprint) } == first)
    }
}
