package ru.nortezo.mcc.usersetup

import android.content.Intent
import android.os.Looper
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
import ru.nortezo.mcc.HostKeyStores
import ru.nortezo.mcc.R
import ru.nortezo.mcc.grayscreen.presentation.view.GrayActivity
import ru.nortezo.mcc.lifecycle.phase.domain.model.MonitorLifecyclePhase
import ru.nortezo.mcc.monitorui.presentation.view.MonitorRootActivity
import unnamed.Injector
import unnamed.Interactor
import unnamed.MonitorStageFragment
import unnamed.SetupFragment
import ru.nortezo.mcc.until

/**
 * J19: on the monitor screen the user enters the server address and PIN; a PIN that is not nine
 * digits is marked and the button stays off; with a good one the set-up runs on the gray screen and
 * asks the server (S24: /api/v2/enroll/code/{pin}, over HTTPS) for the initial configuration, keeps
 * it and the kit id, and starts the pre-provision step.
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
            // the set-up options' PIN card
            until { root.supportFragmentManager.fragments.any { it is MonitorStageFragment && it.isVisible } }
            root.findViewById<android.view.View>(ru.nortezo.mcc.R.id.card_one)!!.performClick()
            until { root.supportFragmentManager.fragments.any { it is SetupFragment } }
            val screen = root.supportFragmentManager.fragments.filterIsInstance<SetupFragment>().single()
            val binding = screen.binding

            // a PIN of eight digits
            binding.serverUrlLayout.editText!!.setText(server.url.removePrefix("https://"))
            binding.pinCodeLayout.editText!!.setText("12345678")
            until { binding.pinCodeLayout.error != null }
            assertEquals(app.getString(R.string.set_up_error_pin), binding.pinCodeLayout.error)
            assertNull(binding.serverUrlLayout.error)
            assertFalse(binding.buttonConnect.isEnabled)

            binding.pinCodeLayout.editText!!.setText("123456789")
            until { binding.buttonConnect.isEnabled }
            assertNull(binding.pinCodeLayout.error)
            binding.buttonConnect.performClick()

            // the gray screen comes up for the set-up
            var started: Intent? = null
            until { started = shadowOf(app).nextStartedActivity; started != null }
            assertEquals(GrayActivity::class.java.name, started!!.component!!.className)
            val gray = Robolectric.buildActivity(GrayActivity::class.java, started).setup()

            until { server.requests().any { it.path == "/api/v2/enroll/code/123456789" } }
            val request = server.requests().first { it.path == "/api/v2/enroll/code/123456789" }
            assertTrue(request.headers["user-agent"]!!.startsWith("SafephoneAndroidMonitor/"))

            // the screen goes down when the set-up is done
            var hidden: Intent? = null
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
}
