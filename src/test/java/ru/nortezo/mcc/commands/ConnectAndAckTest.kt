package ru.nortezo.mcc.commands

import android.app.Application
import android.content.Context
import java.lang.reflect.Proxy
import java.security.Security
import java.util.concurrent.Executors
import mdmserver.ManagementServer
import org.bouncycastle.jce.provider.BouncyCastleProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.nortezo.mcc.commands.command.CommandPing
import ru.nortezo.mcc.commands.command.CommandRegisterPhoneNumber
import ru.nortezo.mcc.configuration.data.datasource.LegacyIniDataSourceImpl
import ru.nortezo.mcc.configuration.data.datasource.MonitorConfigDataSourceImpl
import ru.nortezo.mcc.configuration.data.datasource.SocketServerConfigDataSourceImpl
import ru.nortezo.mcc.configuration.data.datasource.UpgradeConfigDataSourceImpl
import ru.nortezo.mcc.configuration.data.datasource.legacyini.LegacyAccessPointDeserializer
import ru.nortezo.mcc.configuration.data.datasource.legacyini.LegacySimCardDeserializer
import ru.nortezo.mcc.configuration.data.datasource.legacyini.WorkIntervalNormsDeserializer
import ru.nortezo.mcc.configuration.data.repository.MonitorConfigRepositoryImpl
import ru.nortezo.mcc.configuration.data.repository.SocketServerConfigRepositoryImpl
import ru.nortezo.mcc.configuration.model.SocketServerConfig
import ru.nortezo.mcc.configuration.model.SocketServerSettings
import ru.nortezo.mcc.directboot.data.repository.BootInfoRepositoryImpl
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory
import ru.nortezo.mcc.security.domain.certificate.parser.CertificateParser
import ru.nortezo.mcc.security.model.certificate.PemCertificate
import ru.nortezo.mcc.serverconnection.domain.model.ServerConnection
import ru.nortezo.mcc.telephony.domain.model.SimCard
import unnamed.GetTrustedCaCertificatesUseCase
import unnamed.Injector
import unnamed.MtlsCertificateProvider
import unnamed.ScreenLockChecker
import unnamed.ServerConnectionModule
import unnamed.SetSocketServerConfigUseCaseImpl
import unnamed.SocketServerConfigProvider
import unnamed.SocketServerConnection
import unnamed.SslSocketFactoryImpl

/**
 * S01 and S12 through the agent's own connection: the socket server address is set through the
 * agent's setting (SetSocketServerConfigUseCase, stored in its server-connection database), the
 * connection is started as the monitor service starts it (onServiceCreate) and connects over TLS to
 * the stand-in server. The stand-in then sends three commands (a ping, an unknown command, and one
 * with id 0, which the agent's own check refuses); the agent's queue sends two phone-number
 * registrations, each removed from the queue once the server acks it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConnectAndAckTest {

    private lateinit var connection: SocketServerConnection

    @Before
    fun bouncyCastle() {
        // Android has a BKS key store provider built in; the JVM host gets it from Bouncy Castle.
        Security.addProvider(BouncyCastleProvider())
    }

    @After
    fun stop() {
        connection.onServiceDestroy(RuntimeEnvironment.getApplication())
    }

    /** The agent's data sources over the app's shared preferences, as the direct-boot factory gives them. */
    private fun <T> storage(context: Context, name: String, create: (android.content.SharedPreferences) -> T) =
        object : DirectBootAwareLazyFactory<T> {
            private val instance = create(context.getSharedPreferences(name, Context.MODE_PRIVATE))
            override fun getBeforeUnlock() = instance
            override fun getAfterUnlock() = instance
            override fun get() = instance
        }

    /** Room refuses the main thread: stored settings are written on a worker, as the app does. */
    private fun <T> onWorker(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()

    @Test
    fun connectsToItsServerSettingAndAcksTheServersCommands() {
        ManagementServer.tls().use { server ->
            val context = RuntimeEnvironment.getApplication()
            Injector.initialize(context)
            val bootInfo = BootInfoRepositoryImpl(context)
            val module = ServerConnectionModule()
            val serverConnections = module.provideServerConnectionRepository(
                module.provideStorage(context), module.provideDeviceProtectedStorage(context), bootInfo
            )
            val socketServerConfigs = SocketServerConfigRepositoryImpl(
                serverConnections, storage(context, "ss_config", ::SocketServerConfigDataSourceImpl)
            )
            val monitorConfig = MonitorConfigRepositoryImpl(
                storage(context, "monitor_config", ::MonitorConfigDataSourceImpl),
                storage(context, "upgrade_config", ::UpgradeConfigDataSourceImpl),
                storage(context, "legacy_ini") {
                    LegacyIniDataSourceImpl(it, LegacySimCardDeserializer(), LegacyAccessPointDeserializer(), WorkIntervalNormsDeserializer())
                },
                bootInfo,
            )
            monitorConfig.kitId = 7
            onWorker {
                SetSocketServerConfigUseCaseImpl(socketServerConfigs).execute(
                    SocketServerConfig(
                        ServerConnection("127.0.0.1:${server.port}", listOf(PemCertificate(server.certificatePem))),
                        SocketServerSettings(responseTimeout = 10_000, reconnectInterval = 500)
                    )
                )
            }
            // Screen lock, trusted CAs and the mTLS certificate belong to other parts: none is set here.
            // No client certificate is configured, so the parser is never asked for one.
            val parser = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CertificateParser::class.java)) { _, method, _ ->
                throw AssertionError("mTLS parser called: ${method.name}")
            } as CertificateParser
            connection = SocketServerConnection(
                context, monitorConfig, SocketServerConfigProvider(socketServerConfigs),
                { socketServerConfigs.fallbackConnection }, SslSocketFactoryImpl(parser),
                object : ScreenLockChecker { override fun isScreenLockEnabled() = false },
                object : GetTrustedCaCertificatesUseCase { override fun getCertificates() = emptyList<PemCertificate>() },
                object : MtlsCertificateProvider { override fun getMtlsCertificate() = null },
                bootInfo,
            )
            connection.onServiceCreate(context)

            val connect = server.await(ManagementServer.CONNECT, false, 10_000)
            assertNotNull("the agent connected", connect)
            assertEquals("7", connect!!.strings()[0])

            server.send(CommandPing.ID, 10, ByteArray(0))
            server.send(200, 11, ByteArray(0))
            server.send(201, 0, ByteArray(0))
            assertNotNull(server.await(201, true, 10_000))
            val acks = server.received().filter { it.ack }
            assertEquals(listOf(10L, 11L, 0L), acks.map { it.id })
            // ping answered; a code with no command class; id 0 refused by the command's own check
            assertEquals(listOf(0, -1000000003, -1000000016), acks.map { it.error })

            CommandQueue.push(context, CommandRegisterPhoneNumber(SimCard("250011234567890", "8970101"), "+79001234567"))
            CommandQueue.push(context, CommandRegisterPhoneNumber(SimCard("250029876543210", "8970102"), "+79007654321"))
            val deadline = System.currentTimeMillis() + 10_000
            while (server.received().count { it.command == 48 } < 2 || CommandQueue.size() > 0) {
                assertTrue("both registrations sent and acked", System.currentTimeMillis() < deadline)
                Thread.sleep(50)
            }
            val registrations = server.received().filter { it.command == 48 }
            assertEquals(listOf("250011234567890", "8970101", "+79001234567"), registrations[0].strings().take(3))
            assertEquals(listOf("250029876543210", "8970102", "+79007654321"), registrations[1].strings().take(3))
        }
    }
}
