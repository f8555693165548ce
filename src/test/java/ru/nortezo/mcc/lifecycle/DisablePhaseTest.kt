package ru.nortezo.mcc.lifecycle

import android.app.admin.DeviceAdminReceiver
import android.app.admin.DevicePolicyManager
import android.content.Intent
import android.os.Process
import com.google.gson.Gson
import com.samsung.android.knox.EnterpriseDeviceManager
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
import org.robolectric.shadows.ShadowLog
import ru.nortezo.mcc.AdminReceiver
import ru.nortezo.mcc.HostKeyStores
import ru.nortezo.mcc.grayscreen.presentation.view.GrayActivity
import ru.nortezo.mcc.lifecycle.phase.domain.model.MonitorLifecyclePhase
import ru.nortezo.mcc.location.domain.model.LocationConfiguration
import ru.nortezo.mcc.monitorservice.MonitorServiceHost
import ru.nortezo.mcc.monitorservice.framework.MonitorService
import ru.nortezo.mcc.notification.NotificationActionActivity
import ru.nortezo.mcc.telephony.domain.model.SimCard
import ru.nortezo.mcc.until
import unnamed.ActionMapperImpl
import unnamed.Injector
import unnamed.MonitorEvent
import unnamed.NotificationAction

/**
 * The Disable phase (MonitorDisableInteractor, as AppModule builds it) from the lifecycle queue: behind the gray screen
 * the admin is deactivated, the monitor service stopped and the stored configuration reset, then Uninitialized(true);
 * the uninstall notice's tap asks the system to uninstall the monitor (no uninstall screen: only logged).
 */
@RunWith(RobolectricTestRunner::class)
class DisablePhaseTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun disableClearsStopsAndDeactivatesThenUninstallIsRequested() {
        HostKeyStores.install()
        // not a Knox device: no licence to activate or deactivate on the way out
        EnterpriseDeviceManager.apiLevel = 0
        try {
            disable()
        } finally {
            EnterpriseDeviceManager.apiLevel = EnterpriseDeviceManager.KNOX_VERSION_3_5
        }
    }

    private fun disable() {
        val admin = AdminReceiver.getAdminComponent(app)
        shadowOf(app.getSystemService(DevicePolicyManager::class.java)).setActiveAdmin(admin)
        val config = Injector.configurationComponent.getMonitorConfigRepository()
        config.containerAllowed = true
        config.mtlsCertificateFingerprint = "ab12"
        val extra = Injector.monitorInfoComponent.provisioningStateProvider.get()
        extra.installationTime = 5
        extra.lastSynchronizationTime = 7
        val sims = Injector.simComponent.getSimCardStore()
        sims.corporateSims = listOf(SimCard("250011", "8970101"), SimCard("250012", "8970102"))
        val location = Injector.locationComponent.getStateRepository()
        location.setConfiguration(LocationConfiguration(updatesEnabled = !LocationConfiguration().updatesEnabled))
        val host = MonitorServiceHost(app)
        MonitorService.start(app)
        val service = host.run(MonitorService::class.java)
        assertTrue(MonitorService.started)

        val phase = Injector.lifecyclePhaseComponent.getPhaseRepository()
        Injector.eventBus.post(MonitorEvent.PhaseChanged(MonitorLifecyclePhase.Disable(wipe = false)))
        var started: Intent? = null
        until { started = shadowOf(app).nextStartedActivity; started?.component?.className == GrayActivity::class.java.name }
        val gray = Robolectric.buildActivity(GrayActivity::class.java, started).setup()
        // the admin is removed; the system tells the app's receiver
        val dpm = app.getSystemService(DevicePolicyManager::class.java)!!
        until { !dpm.isAdminActive(admin) }
        AdminReceiver().onReceive(app, Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_DISABLED).setClass(app, AdminReceiver::class.java)
            .putExtra(Intent.EXTRA_USER, Process.myUserHandle()))
        // the monitor service is asked to stop; the host runs the request
        var stop: Intent? = null
        until { stop = shadowOf(app).nextStartedService; stop?.getBooleanExtra("stop", false) == true }
        Robolectric.buildService(MonitorService::class.java, stop).create().startCommand(0, 2)
        service.destroy()
        // the phase's end takes the gray screen down, then posts Uninitialized(true)
        until { started = shadowOf(app).nextStartedActivity; started?.component?.className == GrayActivity::class.java.name }
        gray.newIntent(started).pause().stop().destroy()
        until { phase.phase == MonitorLifecyclePhase.Uninitialized(true) }
        host.awaitShutDown()
        shadowOf(app).clearStartedServices()

        assertFalse(MonitorService.started)
        assertFalse(phase.disablePhaseInProgress)
        assertFalse(config.containerAllowed)
        assertNull(config.mtlsCertificateFingerprint)
        assertNull(extra.installationTime)
        assertNull(extra.lastSynchronizationTime)
        assertEquals(emptyList<SimCard>(), sims.corporateSims)
        assertEquals(LocationConfiguration(), location.configuration)

        // the uninstall notice's tap: the system's uninstall screen for the monitor's package
        val tap = Intent(app, NotificationActionActivity::class.java)
            .putExtra("notification_action", ActionMapperImpl(Gson()).mapTo(NotificationAction.RequestAction.RequestMonitorUninstall))
        Robolectric.buildActivity(NotificationActionActivity::class.java, tap).create().destroy()
        var uninstall: Intent? = null
        until { uninstall = shadowOf(app).nextStartedActivity; uninstall != null }
        assertEquals(Intent.ACTION_DELETE, uninstall!!.action)
        assertEquals("package:ru.nortezo.mcc", uninstall!!.dataString)

        // no screen takes the uninstall request: the failure is only logged, nothing starts
        shadowOf(app).checkActivities(true)
        try {
            Robolectric.buildActivity(NotificationActionActivity::class.java, tap).create().destroy()
            until { ShadowLog.getLogsForTag("UninstallSelfUseCaseImpl").any { it.msg == "Failed to request monitor uninstall" } }
            assertNull(shadowOf(app).nextStartedActivity)
        } finally {
            shadowOf(app).checkActivities(false)
        }
    }
}
