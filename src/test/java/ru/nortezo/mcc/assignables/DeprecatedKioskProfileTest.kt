package ru.nortezo.mcc.assignables

import java.util.concurrent.Callable
import java.util.concurrent.Executors
import mdmserver.ManagementServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import ru.nortezo.mcc.assignables.model.entity.Assignable
import ru.nortezo.mcc.assignables.model.entity.KnoxKioskTarget
import ru.nortezo.mcc.assignables.model.entity.OwnerKioskTarget
import ru.nortezo.mcc.assignables.model.entity.ShortcutTarget
import ru.nortezo.mcc.assignables.model.holder.AssignableHolder
import ru.nortezo.mcc.monitorservice.MonitorServiceHost
import ru.nortezo.mcc.monitorservice.framework.MonitorService
import ru.nortezo.mcc.policies.domain.model.Policy
import unnamed.Injector

/**
 * The monitor service's start-up step "Assignable applicators started": the deprecated Knox and owner
 * kiosk profiles kept from older agents go to their unsupported-profile handler, which starts nothing,
 * so the applied shortcut stored after them is started too.
 */
@Suppress("DEPRECATION")
@RunWith(RobolectricTestRunner::class)
class DeprecatedKioskProfileTest {

    private val app = RuntimeEnvironment.getApplication()
    private val host = MonitorServiceHost(app)
    private val server = ManagementServer.tls().also { host.connectTo(it) }
    private val io = Executors.newSingleThreadExecutor()

    @After
    fun stop() {
        host.stopMonitor()
        server.close()
        io.shutdown()
    }

    private fun profile(id: Int) = Assignable(id, 1, 80 + id, "k$id", Assignable.PROFILE, "https://mdm.example/p$id", id, 3)

    @Test
    fun deprecatedKioskProfilesDoNotStopTheStart() {
        val shortcut = AssignableHolder(ShortcutTarget(3), profile(3),
            listOf(Policy.from("url", "intranet.example"), Policy.from("label", "Intranet")))
        val processed = Injector.assignablesComponent.getProcessedHolderRepositoryFactory().get()
        io.submit(Callable {
            listOf(AssignableHolder(KnoxKioskTarget(), profile(1), emptyList()),
                AssignableHolder(OwnerKioskTarget(), profile(2), emptyList()), shortcut).forEach(processed::add)
        }).get()

        MonitorService.start(app)
        host.run(MonitorService::class.java)
        host.await("assignable applicators step", 20_000) {
            ShadowLog.getLogsForTag("InitServiceInteractorImpl").any { it.msg == "Assignable applicators started" }
        }
        assertEquals("http://intranet.example", Injector.shortcutRepository.getShortcuts()["83"]?.url)
    }
}
