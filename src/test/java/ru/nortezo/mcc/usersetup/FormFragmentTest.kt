package ru.nortezo.mcc.usersetup

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.View
import com.google.gson.JsonParser
import java.time.Duration
import kotlinx.coroutines.Job
import mdmserver.ManagementHttpServer
import org.junit.After
import org.junit.Assert.assertEquals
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
import ru.nortezo.mcc.monitorui.presentation.view.MonitorRootActivity
import unnamed.FormFragment
import unnamed.Injector
import unnamed.Interactor
import ru.nortezo.mcc.until

/**
 * On a device with an IMEI the identifiers card opens the set-up address screen; an address
 * that is not a web address is marked and sends nothing; a good one enrols by the device's identifiers: the
 * server gets them at /api/v3/enroll/identifiers and the kit id it answers is kept.
 */
@RunWith(RobolectricTestRunner::class)
class FormFragmentTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun restoreTrust() = StandInTrust.clear()

    @Test
    fun identifiersReachTheServerAtTheEnteredAddress() {
        HostKeyStores.install()
        ManagementHttpServer.tls().use { server ->
            StandInTrust.trust(server.certificatePem)
            server.enrolByIdentifier("356938035643809", StandInTrust.config(31, server.url))
            Injector.preProvisionInteractor = Interactor { _, _ -> Job() }
            shadowOf(app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).setImei("356938035643809")

            val root = Robolectric.buildActivity(
                MonitorRootActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)
            ).setup().get()
            until { root.findViewById<View>(R.id.card_four)?.isEnabled == true }
            root.findViewById<View>(R.id.card_four)!!.performClick()
            until { root.supportFragmentManager.fragments.any { it is FormFragment && it.isVisible } }
            val screen = root.supportFragmentManager.fragments.filterIsInstance<FormFragment>().single()
            val field = screen.requireView().findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.text_field)!!
            val button = screen.requireView().findViewById<View>(R.id.button)!!

            // not a web address: nothing is sent
            field.editText!!.setText("set up here")
            button.performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            assertNull(shadowOf(app).nextStartedActivity)
            assertTrue(server.requests().isEmpty())
            assertEquals(app.getString(R.string.set_up_error_url), field.error) // marked by InputValidationHelper

            field.editText!!.setText(server.url.removePrefix("https://").removeSuffix("/"))
            button.performClick()
            var started: Intent? = null
            until { started = shadowOf(app).nextStartedActivity; started != null }
            assertEquals(GrayActivity::class.java.name, started!!.component!!.className)
            assertNull(field.error)
            val gray = Robolectric.buildActivity(GrayActivity::class.java, started).setup()

            until { server.requests().any { it.path == "/api/v3/enroll/identifiers" } }
            val request = server.requests().first { it.path == "/api/v3/enroll/identifiers" }
            assertEquals("POST", request.method)
            assertEquals("356938035643809", JsonParser.parseString(request.bodyText()).asJsonObject["imei"].asString)
            until { Injector.adminExtrasComponent.getAdminExtrasRepository().getAdminExtras()?.kitId == 31 }
            assertEquals(server.url, Injector.adminExtrasComponent.getAdminExtrasRepository().getAdminExtras()!!.mdmServerUrl)
            gray.pause().stop().destroy() // or it answers a later test's gray screen commands
        }
    }
}
