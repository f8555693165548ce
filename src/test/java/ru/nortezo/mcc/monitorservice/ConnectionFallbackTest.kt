package ru.nortezo.mcc.monitorservice

import com.google.gson.JsonParser
import java.util.concurrent.Executors
import mdmserver.ManagementHttpServer
import mdmserver.ManagementServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.nortezo.mcc.monitorservice.framework.MonitorService
import ru.nortezo.mcc.configuration.model.MdmServerConfig
import ru.nortezo.mcc.monitorservice.framework.WatchdogService
import ru.nortezo.mcc.security.model.certificate.PemCertificate
import ru.nortezo.mcc.serverconnection.domain.model.ServerConnection
import unnamed.GetTrustedCaCertificatesUseCase
import unnamed.Injector
import unnamed.MtlsCertificateProvider

/**
 * J09/J50: the socket server's address changed to one that does not answer: the monitor service's
 * connection falls back to the earlier address (kept as the fallback) and reports the failed one
 * there as a server connection error event (117, through the app's event client).
 */
@RunWith(RobolectricTestRunner::class)
class ConnectionFallbackTest {

    private val app = RuntimeEnvironment.getApplication()
    private val host = MonitorServiceHost(app)
    private val live = ManagementServer.tls()
    private val mdm = ManagementHttpServer()

    @After
    fun stopMonitor() {
        host.stopMonitor()
        live.close()
        mdm.close()
    }

    @Test
    fun fallsBackAndReportsTheFailedAddress() {
        host.connectTo(live)
        val gone = ManagementServer.tls().apply { close() }
        host.setServer(gone, 500)
        // the MDM server takes the queue's MDM events first
        Executors.newSingleThreadExecutor().submit {
            Injector.configurationComponent.getTokenComponent().execute(MdmServerConfig(ServerConnection(mdm.url, emptyList())))
        }.get()
        Injector.trustedCaCertificatesUseCase = object : GetTrustedCaCertificatesUseCase {
            override fun getCertificates() = emptyList<PemCertificate>()
        }
        Injector.mtlsCertificateProvider = object : MtlsCertificateProvider { override fun getMtlsCertificate() = null }

        MonitorService.start(app)
        host.run(MonitorService::class.java)
        host.run(WatchdogService::class.java)
        host.awaitStarted()
        assertEquals("7", live.await(ManagementServer.CONNECT, false, 10_000)!!.strings()[0])

        fun errors() = live.received().filter { it.command == 91 && !it.ack }
            .flatMap { JsonParser.parseString(String(it.body, Charsets.UTF_8)).asJsonArray }
            .map { it.asJsonObject }.filter { it["event_code"].asInt == 117 }
        host.await("connection error reported", 45_000) { errors().isNotEmpty() }
        assertEquals("127.0.0.1:${gone.port}", errors().first()["server_url"].asString)
        assertEquals("SocketServer", errors().first()["server_type"].asString)
    }
}
