package ru.nortezo.mcc.usersetup

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Job
import mdmserver.ManagementHttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import ru.nortezo.mcc.HostKeyStores
import ru.nortezo.mcc.R
import ru.nortezo.mcc.grayscreen.presentation.view.GrayActivity
import ru.nortezo.mcc.lifecycle.enrollment.data.getOkHttpClient
import ru.nortezo.mcc.lifecycle.phase.domain.model.MonitorLifecyclePhase
import ru.nortezo.mcc.monitorui.presentation.view.MonitorRootActivity
import unnamed.FragmentSetupBinding
import unnamed.Injector
import unnamed.Interactor
import unnamed.MonitorStageFragment
import unnamed.SetupFragment
import ru.nortezo.mcc.until

/**
 * On the monitor screen the user enters the server address and PIN; a PIN that is not nine
 * digits is marked and the button stays off; with a good one the set-up runs on the gray screen and
 * asks the server (/api/v2/enroll/code/{pin}, over HTTPS) for the initial configuration. A PIN
 * the server refuses (404) is shown in the gray screen's dialog as the server error's text;
 * after OK the screen goes down and the user enters another PIN, which is sent: the set-up keeps
 * its configuration and the kit id, and starts the pre-provision step. The requests' client allows
 * none of the NULL, export, RC4 or anonymous cipher suites.
 */
@RunWith(RobolectricTestRunner::class)
class SetupFragmentTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun restoreTrust() = StandInTrust.clear()

    @Test
    fun pinIsCheckedThenTheServerIsAskedForTheConfig() {
        HostKeyStores.install()
        ManagementHttpServer.tls().use { server ->
            StandInTrust.trust(server.certificatePem)
            server.reply("/api/v2/enroll/code/123456789", 200, StandInTrust.config(77, server.url))
            val preProvisions = CopyOnWriteArrayList<Pair<Boolean, Boolean>>()
            Injector.preProvisionInteractor = Interactor { user, force -> preProvisions.add(user to force); Job() }

            val root = Robolectric.buildActivity(
                MonitorRootActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)
            ).setup().get()
            /** The set-up options' PIN card opens the set-up screen; the address and [pin] entered. */
            fun enter(pin: String): FragmentSetupBinding {
                until { root.supportFragmentManager.fragments.any { it is MonitorStageFragment && it.isVisible } }
                root.findViewById<android.view.View>(ru.nortezo.mcc.R.id.card_one)!!.performClick()
                until { root.supportFragmentManager.fragments.any { it is SetupFragment } }
                val binding = root.supportFragmentManager.fragments.filterIsInstance<SetupFragment>().single().binding
                binding.serverUrlLayout.editText!!.setText(server.url.removePrefix("https://"))
                binding.pinCodeLayout.editText!!.setText(pin)
                return binding
            }
            /** Connect: the gray screen comes up for the set-up, which asks the server for [pin]'s config. */
            fun connect(binding: FragmentSetupBinding, pin: String): ActivityController<GrayActivity> {
                until { binding.buttonConnect.isEnabled }
                assertNull(binding.pinCodeLayout.error)
                binding.buttonConnect.performClick()
                var started: Intent? = null
                until { started = shadowOf(app).nextStartedActivity; started != null }
                assertEquals(GrayActivity::class.java.name, started!!.component!!.className)
                val gray = Robolectric.buildActivity(GrayActivity::class.java, started).setup()
                until(state = { "PIN $pin not sent; asked: ${server.requests().map { it.path }}" }) {
                    server.requests().any { it.path == "/api/v2/enroll/code/$pin" }
                }
                return gray
            }

            // a PIN of eight digits
            var binding = enter("12345678")
            until { binding.pinCodeLayout.error != null }
            assertEquals(app.getString(R.string.set_up_error_pin), binding.pinCodeLayout.error)
            assertNull(binding.serverUrlLayout.error)
            assertFalse(binding.buttonConnect.isEnabled)

            // a PIN the server does not know: its answer, 404, in the gray screen's dialog
            binding.pinCodeLayout.editText!!.setText("987654321")
            var gray = connect(binding, "987654321")
            until { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            assertEquals(app.getString(R.string.mdm_error_not_found), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
            // OK: the gray screen goes down
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            var hidden: Intent? = null
            until(state = { "the gray screen stays up after OK" }) { hidden = shadowOf(app).nextStartedActivity; hidden != null }
            assertFalse(hidden!!.getBooleanExtra("enabled", true))
            gray.newIntent(hidden).pause().stop().destroy()

            // the user enters the right PIN, and it is sent
            binding = enter("123456789")
            gray = connect(binding, "123456789")
            val request = server.requests().first { it.path == "/api/v2/enroll/code/123456789" }
            assertTrue(request.headers["user-agent"]!!.startsWith("SafephoneAndroidMonitor/"))

            // the screen goes down when the set-up is done
            hidden = null
            until { hidden = shadowOf(app).nextStartedActivity; hidden != null }
            assertFalse(hidden!!.getBooleanExtra("enabled", true))
            gray.newIntent(hidden)
            gray.pause().stop().destroy() // or it answers a later test's gray screen commands
            until { preProvisions.isNotEmpty() }
            assertEquals(listOf(true to false), preProvisions)

            assertEquals(77, Injector.setUpComponent.initialMonitorConfigRepository.getUserSetUpConfig()!!.kitId)
            val extras = Injector.adminExtrasComponent.getAdminExtrasRepository().getAdminExtras()!!
            assertEquals(77, extras.kitId)
            assertEquals("123456789", extras.enrollCode)
            assertEquals(server.url, extras.mdmServerUrl)
            assertEquals(MonitorLifecyclePhase.Uninitialized(false), Injector.lifecyclePhaseComponent.getPhaseRepository().phase)
            // the set-up screen has closed
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(root.supportFragmentManager.fragments.none { it is SetupFragment })
        }
    }

    @Test
    fun theRequestsClientAllowsNoWeakCipherSuites() {
        val suites = getOkHttpClient {}.connectionSpecs().flatMap { it.cipherSuites().orEmpty() }.map { it.javaName() }
        assertTrue(suites.isNotEmpty())
        assertEquals(emptyList<String>(), suites.filter { name -> listOf("_NULL_", "_EXPORT", "_RC4_", "_anon_").any { it in name } })
    }
}
