package ru.nortezo.mcc.scep

import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import mdmserver.ManagementHttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.nortezo.mcc.configuration.model.MdmServerConfig
import ru.nortezo.mcc.serverconnection.domain.model.ServerConnection
import unnamed.Injector
import unnamed.MissingSubstitutionException

/**
 * The mTLS certificate renewal at synchronisation (MaybeRenewMtlsCertificateUseCase): with no mTLS certificate
 * yet, the agent fetches the server's SCEP config (MtlsScepConfigRepositoryImpl, /api/v1/mtls_scep_config), fills its
 * "{{ key }}" placeholders from the synchronised substitutions (ScepConfigNormalizer) and has the stand-in CA issue the
 * certificate the connection then presents; a placeholder with no substitution requests nothing.
 */
@RunWith(RobolectricTestRunner::class)
class MtlsRenewalTest {

    @get:Rule
    val ca = ScepCa()
    private val server get() = ca.server
    private val io = Executors.newSingleThreadExecutor()

    private fun <T> onIo(block: () -> T): T = io.submit(Callable(block)).get()

    @After
    fun stop() {
        io.shutdown()
    }

    private fun scepConfig(subject: String) =
        """{"data":{"connection":{"serverUrl":"${server.url()}","certificates":[]},"subjectName":"$subject","challenge":"challenge-1"}}"""

    @Test
    fun synchronisationIssuesTheMtlsCertificateFromTheServersScepConfig() {
        ManagementHttpServer().use { http ->
            val configuration = Injector.configurationComponent
            configuration.getMonitorConfigRepository().kitId = 7
            onIo { configuration.getTokenComponent().execute(MdmServerConfig(ServerConnection(http.url, emptyList()))) }
            http.substitute("user.name", "vera")
            http.substitute("org", "Nortezo")

            http.reply("/api/v1/mtls_scep_config", 200, scepConfig("/CN={{ user.login }}"))
            val missing = runCatching { onIo { Injector.assignableScheduler.requestSync(false, true) } }.exceptionOrNull()
            assertTrue("$missing", (missing as? ExecutionException)?.cause is MissingSubstitutionException)
            assertNull(onIo { Injector.mtlsCertificateProvider.getMtlsCertificate() })

            http.reply("/api/v1/mtls_scep_config", 200, scepConfig("/CN={{ user.name }}/O={{ org }}"))
            onIo { Injector.assignableScheduler.requestSync(false, true) }
            val presented = Injector.certificateParser.toX509Certificate2(onIo { Injector.mtlsCertificateProvider.getMtlsCertificate() }!!)
            assertEquals("CN=vera,O=Nortezo", presented.subjectX500Principal.name)
        }
    }
}
