package ru.nortezo.mcc.monitorservice

import mdmserver.ManagementServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import ru.nortezo.mcc.monitorservice.framework.MonitorService
import ru.nortezo.mcc.screenlock.domain.model.ScreenLockConfig
import ru.nortezo.mcc.screenlock.domain.model.KioskFeature
import ru.nortezo.mcc.screenlock.domain.model.KioskLockSettings
import ru.nortezo.mcc.screenlock.domain.model.KioskSettings
import ru.nortezo.mcc.screenlock.ownedDeviceReadyForKiosk
import unnamed.Injector

/**
 * The monitor service's start-up step "Device lock restored": with no screen lock in force, the kiosk kept for recovery comes back
 * when it is marked for automatic recovery; one that is not (left by the user's exit) stays down.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceLockRestoreTest {

    private val app = RuntimeEnvironment.getApplication()
    private val host = MonitorServiceHost(app)
    private val server = ManagementServer.tls().also { host.connectTo(it) }

    @After
    fun stop() {
        host.stopMonitor()
        server.close()
    }

    private fun startWithBackup(automatic: Boolean): ScreenLockConfig {
        ownedDeviceReadyForKiosk(app)
        val kiosk = ScreenLockConfig.Kiosk(
            KioskSettings.MultiApp(listOf("com.example.pos", "com.example.scan"), KioskLockSettings(kioskFeatures = listOf(KioskFeature.WifiSettings))),
            recoverAutomatically = automatic
        )
        Injector.screenLockComponent.getScreenLockConfigRepository().updateRecoveryConfigs(listOf(kiosk))
        MonitorService.start(app)
        host.run(MonitorService::class.java)
        // the start-up's steps after it (device info, installed apps) end too before the service stops: else they
        // run on beside the shutdown (and into the next test)
        host.await("device lock step, start-up ended", 40_000) {
            ShadowLog.getLogsForTag("InitServiceInteractorImpl").map { it.msg }.let { steps ->
                "Device lock restored" in steps && steps.any { it.startsWith("Installed apps registered") || it.startsWith("Failed to register installed apps") }
            }
        }
        return kiosk
    }

    @Test
    fun kioskKeptForRecoveryComesBack() {
        val kiosk = startWithBackup(automatic = true)
        assertEquals(kiosk, Injector.screenLockComponent.getScreenLockConfigRepository().currentConfig)
    }

    @Test
    fun kioskLeftByTheUserStaysDown() {
        startWithBackup(automatic = false)
        assertEquals(ScreenLockConfig.None, Injector.screenLockComponent.getScreenLockConfigRepository().currentConfig)
    }
}
