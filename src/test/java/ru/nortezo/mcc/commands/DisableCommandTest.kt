package ru.nortezo.mcc.commands

import android.content.Context
import java.lang.reflect.Proxy
import java.security.Security
import java.util.concurrent.Executors
import mdmserver.ManagementServer
import org.bouncycastle.jce.provider.BouncyCastleProvider
import kotlinx.coroutines.Job
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.nortezo.mcc.HostKeyStores
import ru.nortezo.mcc.commands.CommandFactory.DISABLE
import ru.nortezo.mcc.configuration.model.SocketServerConfig
import ru.nortezo.mcc.configuration.model.SocketServerSettings
import ru.nortezo.mcc.lifecycle.phase.domain.model.MonitorLifecyclePhase
import ru.nortezo.mcc.security.domain.certificate.parser.CertificateParser
import ru.nortezo.mcc.security.model.certificate.PemCertificate
import ru.nortezo.mcc.serverconnection.domain.model.ServerConnection
import unnamed.CommandExecutorFactoryModule
import unnamed.GetTrustedCaCertificatesUseCase
import unnamed.DisableMonitorInteractor
import unnamed.Injector
import unnamed.MonitorEvent
import unnamed.MtlsCertificateProvider
import unnamed.ScreenLockChecker
import unnamed.SocketServerConnection

/**
 * S07 through the agent's connection to the stand-in server: CommandDisable posts the Disable phase
 * (no wipe) and acks, but not while an update of the agent is being installed.
 */
@RunWith(RobolectricTestRunner::class)
class DisableCommandTest {

    private lateinit var connection: SocketServerConnection
    private lateinit var server: ManagementServer
    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun connect() {
        Security.addProvider(BouncyCastleProvider())
        HostKeyStores.install()
        server = ManagementServer.tls()
        CommandQueue.reset(context)
        val configuration = Injector.configurationComponent
        configuration.getMonitorConfigRepository().kitId = 7
        Executors.newSingleThreadExecutor().submit {
            configuration.getStorageComponent().execute(
                SocketServerConfig(
                    ServerConnection("127.0.0.1:${server.port}", listOf(PemCertificate(server.certificatePem))),
                    SocketServerSettings(responseTimeout = 10_000, reconnectInterval = 500)
                )
            )
        }.get()
        val trusted = object : GetTrustedCaCertificatesUseCase { override fun getCertificates() = emptyList<PemCertificate>() }
        val mtls = object : MtlsCertificateProvider { override fun getMtlsCertificate() = null }
        Injector.certificateParser = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CertificateParser::class.java)) { _, method, _ ->
            throw AssertionError("mTLS parser called: ${method.name}")
        } as CertificateParser
        val module = CommandExecutorFactoryModule()
        val connectionFactory = module.provideSocketServerConnectionFactory(
            context, Injector.infoComponent.getDeviceInfo(), Injector.bootInfoComponent.getBootInfoRepository(),
            configuration.getDeviceComponent(), configuration.getMediaComponent(), configuration.getMonitorConfigRepository(),
            module.provideSocketFactory(Injector.certificateParser),
            object : ScreenLockChecker { override fun isScreenLockEnabled() = false }, trusted, mtls,
        )
        Injector.socketServerComponent = Injector.SocketServerComponentImpl(
            module, Injector.contextComponent, Injector.infoComponent.getDeviceInfo(), Injector.bootInfoComponent, connectionFactory
        )
        // the phase itself runs in DisablePhaseTest; here the queue only takes it
        Injector.disableMonitorInteractor = DisableMonitorInteractor { Job().apply { complete() } }
        connection = connectionFactory.get()
        connection.onServiceCreate(context)
        assertNotNull("the agent connected", server.await(ManagementServer.CONNECT, false, 10_000))
    }

    @After
    fun stop() {
        connection.onServiceDestroy(context)
        server.close()
    }

    private fun ack(id: Long) = server.received().firstOrNull { it.ack && it.id == id }

    private fun awaitAck(id: Long): ManagementServer.Pdu {
        val deadline = System.currentTimeMillis() + 20_000
        while (ack(id) == null && System.currentTimeMillis() < deadline) Thread.sleep(50)
        return ack(id) ?: throw AssertionError("ack of $id: ${server.received()}")
    }

    /** S07: a disable sent during an auto-update waits for it to end; a second one runs at once. */
    @Test
    fun disablesOnceNoUpdateIsBeingInstalled() {
        val phases = Injector.eventBus.observe().filter { it is MonitorEvent.PhaseChanged }.test()
        Injector.autoUpdateRepository.setUpdating(true)
        server.send(DISABLE, 90, ByteArray(0))
        Thread.sleep(2_500)
        assertNull("no ack while the update is installed", ack(90))
        assertEquals(0, phases.values().size)

        Injector.autoUpdateRepository.setUpdating(false)
        assertEquals(0, awaitAck(90).error)
        // sent again should the agent have reconnected meanwhile (its first connection dropped under load)
        for (i in 0 until 4) {
            if (ack(91) != null) break
            server.send(DISABLE, 91, ByteArray(0))
            val end = System.currentTimeMillis() + 5_000
            while (ack(91) == null && System.currentTimeMillis() < end) Thread.sleep(50)
        }
        assertEquals(0, awaitAck(91).error)
        assertTrue(phases.values().size >= 2)
        assertEquals(listOf(MonitorEvent.PhaseChanged(MonitorLifecyclePhase.Disable(false))), phases.values().distinct())
        phases.dispose()
    }
}
