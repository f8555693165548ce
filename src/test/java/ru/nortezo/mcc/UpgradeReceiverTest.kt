package ru.nortezo.mcc

import android.content.Intent
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.nortezo.mcc.applications.model.AppVersion
import ru.nortezo.mcc.lifecycle.phase.domain.model.MonitorLifecyclePhase
import unnamed.BusEvent
import unnamed.Injector
import unnamed.MonitorEvent

/** The own-package upgrade broadcast starts the upgrade phase when the stored version is older. */
@RunWith(RobolectricTestRunner::class)
class UpgradeReceiverTest {

    @Test
    fun ownPackageReplacedStartsUpgradePhaseOnlyFromAnOlderVersion() {
        val app = RuntimeEnvironment.getApplication()
        val posted = mutableListOf<BusEvent>()
        val subscription = Injector.eventBus.observe().subscribe { posted.add(it) }
        fun replaced() {
            app.sendBroadcast(Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(app.packageName))
            shadowOf(Looper.getMainLooper()).idle()
        }
        val config = Injector.configurationComponent.monitorConfigRepository

        config.lastMonitorVersion = AppVersion("8.2.1.0", 8020100)
        replaced()
        // the same version again is no upgrade; another action starts nothing
        config.lastMonitorVersion = AppVersion("8.3.0.5", 8030005)
        replaced()
        UpgradeReceiver().onReceive(app, Intent(Intent.ACTION_PACKAGE_REPLACED))
        subscription.dispose()

        assertEquals(
            listOf(MonitorEvent.PhaseChanged(MonitorLifecyclePhase.Upgrade)),
            posted.filterIsInstance<MonitorEvent.PhaseChanged>(),
        )
    }
}
