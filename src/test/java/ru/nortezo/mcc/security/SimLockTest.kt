package ru.nortezo.mcc.security

import android.telephony.TelephonyManager
import mdmserver.ManagementServer
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.nortezo.mcc.monitorservice.MonitorServiceHost
import ru.nortezo.mcc.monitorservice.framework.MonitorService
import ru.nortezo.mcc.screenlock.domain.model.ScreenLockConfig
import ru.nortezo.mcc.screenlock.ownedDeviceReadyForKiosk
import ru.nortezo.mcc.screenlock.domain.model.ScreenLockConfig.Sim.Reason
import ru.nortezo.mcc.telephony.domain.model.SimCard
import ru.nortezo.mcc.telephony.domain.model.TelephonyConfig
import ru.nortezo.mcc.until
import unnamed.Injector

/**
 * The SIM lock: while the monitor service runs, each change of the SIM or of the telephony/SIM settings checks the
 * active SIM against the telephony config (ScreenLockComplianceMonitor over TelephonyLockController): a personal SIM the
 * config forbids locks the screen and unlocks once made corporate; a corporate SIM other than the original one locks
 * when the config asks so; a SIM taken out counts as neither, and locks only where "no SIM" is forbidden. The agent
 * owns the device (the lock through the owner API; the Knox stand-in, with no licence, refuses the kiosk).
 */
@RunWith(RobolectricTestRunner::class)
class SimLockTest {

    private val app = RuntimeEnvironment.getApplication()
    private val host = MonitorServiceHost(app)
    private val server = ManagementServer.tls().also { host.connectTo(it) }

    @After
    fun stop() {
        host.stopMonitor()
        // the other tests share the graph: the config allows every SIM again, the lock goes
        Injector.simComponent.getTelephonyConfigRepository().setConfig(TelephonyConfig())
        Injector.screenLockComponent.getScreenLockConfigRepository().deleteConfig(ScreenLockConfig.Sim(Reason.DEFAULT))
        server.close()
    }

    @Test
    fun forbiddenSimLocksTheScreen() {
        val tm = shadowOf(app.getSystemService(TelephonyManager::class.java))
        tm.setSimState(TelephonyManager.SIM_STATE_READY)
        tm.setSubscriberId("250011111111111")
        tm.setSimSerialNumber("89701011111111111117")
        ownedDeviceReadyForKiosk(app)
        MonitorService.start(app)
        host.run(MonitorService::class.java)
        // the start-up's SIM check records the SIM found as the original one first; its later steps (device lock) end too
        host.awaitStartUpEnded("SIM card checked")
        val locks = Injector.screenLockComponent.getScreenLockConfigRepository()
        val sims = Injector.simComponent.getSimCardStore()
        val setConfig = Injector.telephonyComponent.setTelephonyConfigUseCase()
        val sim = Injector.telephonyComponent.getSimCardInfoUseCase().execute()

        setConfig.execute(TelephonyConfig(allowPersonalSim = false))
        until { locks.currentConfig == ScreenLockConfig.Sim(Reason.PERSONAL_SIM) }
        sims.corporateSims = listOf(SimCard("250019999999999", "89701099999999999997"), sim)
        until { locks.currentConfig == ScreenLockConfig.None }

        sims.originalSim = SimCard("250019999999999", "89701099999999999997")
        setConfig.execute(TelephonyConfig(allowPersonalSim = false, allowOtherCorporateSim = false))
        until { locks.currentConfig == ScreenLockConfig.Sim(Reason.NOT_ORIGINAL_CORPORATE_SIM) }

        // the SIM taken out: an empty card is neither personal nor another corporate one; no SIM at all is forbidden apart
        tm.setSimState(TelephonyManager.SIM_STATE_ABSENT)
        setConfig.execute(TelephonyConfig(allowPersonalSim = false, allowOtherCorporateSim = false))
        until { locks.currentConfig == ScreenLockConfig.None }
        setConfig.execute(TelephonyConfig(allowNoSim = false))
        until { locks.currentConfig == ScreenLockConfig.Sim(Reason.NO_SIM) }
    }
}
