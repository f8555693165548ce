package ru.nortezo.mcc.lifecycle.provision

import android.Manifest
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import androidx.appcompat.app.AlertDialog
import android.os.Looper
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import ru.nortezo.mcc.AdminReceiver
import ru.nortezo.mcc.BootReceiver
import ru.nortezo.mcc.HostKeyStores
import ru.nortezo.mcc.grayscreen.presentation.view.GrayActivity
import ru.nortezo.mcc.password.presentation.view.ConfirmCredentialsActivity
import ru.nortezo.mcc.lifecycle.phase.domain.model.MonitorLifecyclePhase
import kotlinx.coroutines.Job
import unnamed.EnrollmentInteractor
import unnamed.Injector
import unnamed.MonitorEvent
import ru.nortezo.mcc.until

/**
 * The provisioning (the provision phase the pre-provision hands over to, ProvisionPresenter through the lifecycle
 * queue): on the gray screen the device admin, Knox licence, permissions, components, settings and password token
 * steps run (a refused licence is shown and passed), then the enrolment phase is posted with the same flags; a
 * profile owner's runs through the work profile's phase.
 */
@RunWith(RobolectricTestRunner::class)
class ProvisionPhaseTest {

    private val app = RuntimeEnvironment.getApplication()

    /** Posts the provision phase, answers the gray screen (errors OK, credentials confirmed) until [enrol]; the errors shown. */
    private fun provision(enrol: () -> Boolean): List<String> {
        Injector.enrollmentInteractor = EnrollmentInteractor { _, _ -> Job().apply { complete() } } // EnrollPhaseTest's
        Injector.eventBus.post(MonitorEvent.PhaseChanged(
            MonitorLifecyclePhase.Provision, mapOf("inKme" to false, "initiatedByUser" to true, "allowKnoxContainer" to false)
        ))
        var started: Intent? = null
        until { started = shadowOf(app).nextStartedActivity; started?.component?.className == GrayActivity::class.java.name }
        val gray = Robolectric.buildActivity(GrayActivity::class.java, started).setup()
        val shown = mutableListOf<String>()
        until {
            (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }?.let {
                shown.add(it.findViewById<android.widget.TextView>(android.R.id.message)?.text.toString())
                it.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            }
            shadowOf(app).nextStartedActivity?.let {
                if (it.component?.className == ConfirmCredentialsActivity::class.java.name) {
                    val confirm = Robolectric.buildActivity(ConfirmCredentialsActivity::class.java, it).setup()
                    confirm.get().sendEventAndClose(null)
                    confirm.pause().stop().destroy()
                } else gray.newIntent(it) // the gray screen taken down at the end
            }
            enrol()
        }
        gray.pause().stop().destroy()
        return shown
    }

    @Test
    fun provisionPhaseRunsItsStepsAndHandsOverToEnrolment() {
        HostKeyStores.install() // the licence and token keys are kept encrypted with a keystore key
        val dpm = shadowOf(app.getSystemService(DevicePolicyManager::class.java))
        val admin = ComponentName(app, AdminReceiver::class.java)
        dpm.setActiveAdmin(admin)
        dpm.setDeviceOwner(admin)
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION
        )
        ShadowSettings.setCanDrawOverlays(true)
        val events = mutableListOf<MonitorEvent.PhaseChanged>()
        val subscription = Injector.eventBus.observe().ofType(MonitorEvent.PhaseChanged::class.java).subscribe { events.add(it) }

        val shown = provision { events.size == 2 }
        // the Knox licence the stand-in refuses is the one error shown; the monitor's components are enabled
        assertEquals(listOf("ERROR_INVALID_LICENSE"), shown)
        assertEquals(
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            app.packageManager.getComponentEnabledSetting(ComponentName(app, BootReceiver::class.java)),
        )
        assertEquals(MonitorLifecyclePhase.Enroll, events.last().phase)
        assertEquals(mapOf("inKme" to false, "initiatedByUser" to true), events.last().params)
        subscription.dispose()
    }

    /** A paused monitor (profile owner) provisions through the work profile (WorkProfileProvision). */
    @Test
    fun workProfileProvisionRegistersTheProfileAndHandsOverToEnrolment() {
        HostKeyStores.install()
        val admin = ComponentName(app, AdminReceiver::class.java)
        shadowOf(app.getSystemService(DevicePolicyManager::class.java)).apply { setActiveAdmin(admin); setProfileOwner(admin) }
        val events = mutableListOf<MonitorEvent.PhaseChanged>()
        val subscription = Injector.eventBus.observe().ofType(MonitorEvent.PhaseChanged::class.java).subscribe { events.add(it) }

        // no error: the permissions granted through the owner API, the profile's password token confirmed
        assertEquals(emptyList<String>(), provision { events.size == 2 })
        assertEquals(MonitorLifecyclePhase.Enroll, events.last().phase)
        assertEquals(mapOf("inKme" to false, "initiatedByUser" to true, "allowKnoxContainer" to false), events.last().params)
        subscription.dispose()
    }
}
