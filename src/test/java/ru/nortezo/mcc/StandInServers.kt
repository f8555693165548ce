package ru.nortezo.mcc

import android.content.Context
import java.lang.reflect.Proxy
import java.security.Security
import java.util.concurrent.Executors
import mdmserver.ManagementHttpServer
import mdmserver.ManagementServer
import org.bouncycastle.jce.provider.BouncyCastleProvider
import org.junit.Assert.assertTrue
import ru.nortezo.mcc.commands.CommandQueue
import ru.nortezo.mcc.configuration.model.MdmServerConfig
import ru.nortezo.mcc.monitorservice.storeServerAddress
import ru.nortezo.mcc.security.domain.certificate.parser.CertificateParser
import ru.nortezo.mcc.security.model.certificate.PemCertificate
import ru.nortezo.mcc.serverconnection.domain.model.ServerConnection
import unnamed.CommandExecutorFactoryModule
import unnamed.GetTrustedCaCertificatesUseCase
import unnamed.Injector
import unnamed.MtlsCertificateProvider
import unnamed.ScreenLockChecker
import unnamed.SocketServerConnection

/** Trusted CAs and the mTLS certificate come from other parts: none in these tests. */
val noTrustedCas = object : GetTrustedCaCertificatesUseCase { override fun getCertificates() = emptyList<PemCertificate>() }
val noMtlsCertificate = object : MtlsCertificateProvider { override fun getMtlsCertificate() = null }

/** No client certificate is configured, so the parser is never asked for one. */
fun unusedCertificateParser() = Proxy.newProxyInstance(CertificateParser::class.java.classLoader, arrayOf(CertificateParser::class.java)) { _, method, _ ->
    throw AssertionError("mTLS parser called: ${method.name}")
} as CertificateParser

/**
 * The agent's socket server connection to [server], as CommandExecutorFactoryModule provides it, made
 * the graph's socket server component (the commands read the connection and the executor from it);
 * the server's address is stored through the agent's own setting. The caller starts it
 * (`onServiceCreate`), as the monitor service does.
 */
fun agentConnection(context: Context, server: ManagementServer, parser: CertificateParser = Injector.certificateParser): SocketServerConnection {
    // Android has a BKS key store provider built in; the JVM host gets it from Bouncy Castle.
    Security.addProvider(BouncyCastleProvider())
    HostKeyStores.install()
    CommandQueue.reset(context)
    val configuration = Injector.configurationComponent
    configuration.getMonitorConfigRepository().kitId = 7
    storeServerAddress(server, 500)
    val module = CommandExecutorFactoryModule()
    val connectionFactory = module.provideSocketServerConnectionFactory(
        context, Injector.infoComponent.getDeviceInfo(), Injector.bootInfoComponent.getBootInfoRepository(),
        configuration.getDeviceComponent(), configuration.getMediaComponent(), configuration.getMonitorConfigRepository(),
        module.provideSocketFactory(parser),
        object : ScreenLockChecker { override fun isScreenLockEnabled() = false }, noTrustedCas, noMtlsCertificate,
    )
    Injector.socketServerComponent = Injector.SocketServerComponentImpl(
        module, Injector.contextComponent, Injector.infoComponent.getDeviceInfo(), Injector.bootInfoComponent, connectionFactory
    )
    return connectionFactory.get()
}

/** The agent's ack of command [id], [timeoutMillis] at the most. */
fun ManagementServer.awaitAck(id: Long, timeoutMillis: Long = 20_000): ManagementServer.Pdu {
    val deadline = System.currentTimeMillis() + timeoutMillis
    while (true) {
        received().firstOrNull { it.ack && it.id == id }?.let { return it }
        assertTrue("ack of $id: ${received()}", System.currentTimeMillis() < deadline)
        Thread.sleep(50)
    }
}

/**
 * The agent's MDM server setting (stored in the server-connection database, not on the main thread) names
 * [server], the device's kit [kitId]; trusted CAs and the mTLS certificate come from other parts: none here.
 */
fun useMdmServer(server: ManagementHttpServer, kitId: Int = 12) {
    val configuration = Injector.configurationComponent
    configuration.getMonitorConfigRepository().kitId = kitId
    Executors.newSingleThreadExecutor().submit {
        configuration.getTokenComponent().execute(MdmServerConfig(ServerConnection(server.url, emptyList())))
    }.get()
    Injector.trustedCaCertificatesUseCase = noTrustedCas
    Injector.mtlsCertificateProvider = noMtlsCertificate
}
