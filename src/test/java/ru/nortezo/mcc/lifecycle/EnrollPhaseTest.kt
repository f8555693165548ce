package ru.nortezo.mcc.lifecycle

import android.content.Intent
import android.widget.Button
import android.widget.TextView
import java.security.Security
import java.util.concurrent.CopyOnWriteArrayList
import mdmserver.ManagementHttpServer
import org.bouncycastle.jce.provider.BouncyCastleProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import ru.nortezo.mcc.HostKeyStores
import ru.nortezo.mcc.R
import ru.nortezo.mcc.admin.domain.model.AdminExtras
import ru.nortezo.mcc.grayscreen.presentation.view.GrayActivity
import ru.nortezo.mcc.lifecycle.phase.domain.model.MonitorLifecyclePhase
import ru.nortezo.mcc.until
import ru.nortezo.mcc.useragreement.domain.model.UserAgreement
import ru.nortezo.mcc.useragreement.presentation.view.UserAgreementActivity
import ru.nortezo.mcc.usersetup.StandInTrust
import scepserver.ScepServer
import kotlinx.coroutines.Job
import unnamed.InitPhaseInteractor
import unnamed.Injector
import unnamed.MonitorEvent

/**
 * The enrolment phase (MonitorStartupProcess, as the provision phase hands over to it through the lifecycle queue):
 * the admin extras' server and code, the server's user agreement accepted on its screen, the initial config fetched,
 * the mTLS certificate from the config's SCEP CA, the config applied, then on to Init (compliance first, with Knox); a server with no
 * agreement for the device asks the user nothing.
 */
@RunWith(RobolectricTestRunner::class)
class EnrollPhaseTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var scep: ScepServer
    private var bcPosition = -1

    @Before
    fun start() {
        HostKeyStores.install()
        scep = ScepServer("challenge-1")
        bcPosition = Security.getProviders().indexOfFirst { it.name == "BC" } + 1
        Security.removeProvider("BC")
        Security.insertProviderAt(BouncyCastleProvider(), 1)
    }

    @After
    fun stop() {
        scep.close()
        StandInTrust.clear()
        Security.removeProvider("BC")
        if (bcPosition > 0) Security.insertProviderAt(BouncyCastleProvider(), bcPosition)
    }

    /** Runs the phase, the agreement accepted if asked, until Init is posted; whether the agreement was asked. */
    private fun enrol(server: ManagementHttpServer): Boolean {
        StandInTrust.trust(server.certificatePem)
        server.reply("/api/v2/enroll/code/123456789", 200, """{"data":{"kitId":77,"scepServerConfig":{"connection":{"serverUrl":
            "${scep.url()}","certificates":[]},"subjectName":"/CN=device-77","challenge":"challenge-1"},"mdmServerConnection":
            {"serverUrl":"${server.url}"},"socketServerConnection":{"serverUrl":"ssl://127.0.0.1:1"},"corporateSims":[],
            "workSchedule":[],"deviceManagementStrategy":"auto"}}""")
        Injector.adminExtrasComponent.getAdminExtrasRepository().setAdminExtras(AdminExtras(mdmServerUrl = server.url, enrollCode = "123456789"))
        val phases = CopyOnWriteArrayList<MonitorLifecyclePhase>()
        val subscription = Injector.eventBus.observe().ofType(MonitorEvent.PhaseChanged::class.java).subscribe { phases.add(it.phase) }
        var init = false // the init phase (InitPhaseTest) only recorded here
        Injector.initPhaseInteractor = InitPhaseInteractor { init = true; Job().apply { complete() } }

        Injector.eventBus.post(MonitorEvent.PhaseChanged(MonitorLifecyclePhase.Enroll, mapOf("inKme" to false, "initiatedByUser" to true)))
        var started: Intent? = null
        until { started = shadowOf(app).nextStartedActivity; started?.component?.className == GrayActivity::class.java.name }
        val gray = Robolectric.buildActivity(GrayActivity::class.java, started).setup()
        var agreement: ActivityController<UserAgreementActivity>? = null
        var accepted = false
        fun answer(done: () -> Boolean) = until {
            shadowOf(app).nextStartedActivity?.let {
                if (it.component?.className == UserAgreementActivity::class.java.name) {
                    agreement = Robolectric.buildActivity(UserAgreementActivity::class.java, it).setup()
                } else gray.newIntent(it) // the gray screen taken down at the end
            }
            agreement?.get()?.takeIf { !accepted && it.findViewById<TextView>(R.id.agreement_text)!!.text.isNotEmpty() }?.let {
                it.findViewById<Button>(R.id.accept_button)!!.performClick()
                accepted = true
            }
            done()
        }
        answer { server.requests().any { it.path == "/api/v2/user_agreement" } }
        answer { server.requests().any { it.path == "/api/v2/enroll/code/123456789" } }
        // handed over to compliance (Knox or device owner), then to init
        answer { MonitorLifecyclePhase.Compliance in phases || MonitorLifecyclePhase.Init in phases }
        answer { init }
        subscription.dispose()
        gray.pause().stop().destroy() // or it answers a later test's gray screen commands
        agreement?.pause()?.stop()?.destroy()
        assertEquals(1, scep.issuedCertificates().size)
        assertEquals(77, Injector.configurationComponent.getMonitorConfigRepository().kitId)
        return accepted
    }

    @Test
    fun agreementAcceptedConfigFetchedCertificateIssuedAndAppliedThenInit() {
        ManagementHttpServer.tls().use { server ->
            server.reply("/api/v2/user_agreement", 200, """{"data":"Terms of use"}""")
            assertTrue(enrol(server))
        }
        assertEquals(UserAgreement(false, UserAgreement.ENROLL_ID), Injector.termsComponent.getPresenter().get())
    }

    /** The server has no agreement for this device (475): not the enrolment's error, nothing is asked. */
    @Test
    fun noAgreementOnTheServerAsksNothing() {
        ManagementHttpServer.tls().use { server ->
            server.reply("/api/v2/user_agreement", 475, """{"error":"no agreement"}""")
            assertFalse(enrol(server))
        }
    }
}
