package ru.nortezo.mcc.configuration

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.nortezo.mcc.assignables.model.entity.AssignableProfile
import ru.nortezo.mcc.assignables.model.entity.MonitorConfigTarget
import ru.nortezo.mcc.assignables.model.entity.ProfileType
import ru.nortezo.mcc.assignables.model.holder.AssignableHolder
import ru.nortezo.mcc.monitorui.presentation.view.MonitorRootActivity
import ru.nortezo.mcc.configuration.model.InitialMonitorConfig
import ru.nortezo.mcc.policies.domain.model.Policy
import ru.nortezo.mcc.scep.model.ScepServerConfig
import ru.nortezo.mcc.security.model.certificate.PemCertificate
import ru.nortezo.mcc.onWorker
import ru.nortezo.mcc.serverconnection.domain.model.ServerConnection
import unnamed.ComponentGraph
import unnamed.Injector

/**
 * The monitor config profile through the assignables' applicator selector of the app's graph: the MDM and socket
 * servers are stored, the launcher icon follows the profile and comes back when the profile is taken away.
 */
@RunWith(RobolectricTestRunner::class)
class MonitorConfigApplyTest {

    @Test
    fun monitorConfigIsAppliedAndRemoved() {
        val context: Context = RuntimeEnvironment.getApplication()
        val policies = listOf(
            // a certificate that is no PEM (a harmless server mistake) is dropped; the connection is still stored
            "connectivity.mdmServer.connection" to ServerConnection("https://mdm.example.org", listOf(PemCertificate("not a pem"))),
            "connectivity.socketServer.connection" to ServerConnection("ss.example.org:8443", emptyList()),
            "connectivity.socketServer.pingIntervalSeconds" to 45,
            "monitor.showIcon" to false,
        ).map { (id, value) -> Policy.from(id, value) }
        val profile = AssignableProfile(7, 1, 7, "c7", 1, null, null, 1, ProfileType.MONITOR_CONFIG, "Monitor", policies)
        val holder = AssignableHolder(MonitorConfigTarget(), listOf(profile), policies)
        val applicator = Injector.assignableComponent.getPrimary().resolveApplicator(holder.target)

        onWorker { applicator.apply(holder, null) }
        val mdm = onWorker { Injector.configurationComponent.mdmServerConfigRepositoryProvider.get().config }
        assertEquals(ServerConnection("https://mdm.example.org/", emptyList()), mdm.connection)
        val ss = onWorker { Injector.configurationComponent.socketServerConfigRepositoryProvider.get().config }
        assertEquals("ss.example.org:8443", ss.connection!!.serverUrl)
        assertEquals(45_000L, ss.settings.pingInterval)
        val launcher = ComponentName(context, MonitorRootActivity::class.java)
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, context.packageManager.getComponentEnabledSetting(launcher))

        onWorker { applicator.remove(holder) }
        assertTrue(context.packageManager.getComponentEnabledSetting(launcher) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED)
    }

    /** The initial monitor config the user set up: read once, then applied (kit id, MDM and socket servers). */
    @Test
    fun userSetUpInitialConfigIsReadOnceAndApplied() {
        val mdmServer = ServerConnection("mdm.example.org", emptyList())
        val config = InitialMonitorConfig(
            17, ScepServerConfig(mdmServer, "CN=x", challenge = "c"), mdmServer, ServerConnection("ss.example.org:9443", emptyList()),
            null, emptyList(), emptyList(), null
        )
        onWorker { Injector.setUpComponent.initialMonitorConfigRepository.setUserSetUpConfig(config) }
        val enrollment = Injector.enrollmentComponent as ComponentGraph
        val read = onWorker { enrollment.processedHolderFactoryProvider.get().read() }
        assertEquals(config, read)
        // read a second time (a harmless repeat): the stored config was used up, the read fails (the start-up goes on without it)
        assertTrue(runCatching { onWorker { enrollment.processedHolderFactoryProvider.get().read() } }.isFailure)

        onWorker { enrollment.iniApplierProvider.get().applyConfig(read!!) }
        assertEquals(17, Injector.configurationComponent.getMonitorConfigRepository().kitId)
        val mdm = onWorker { Injector.configurationComponent.mdmServerConfigRepositoryProvider.get().config }
        assertEquals("https://mdm.example.org/", mdm.connection!!.serverUrl)
        val ss = onWorker { Injector.configurationComponent.socketServerConfigRepositoryProvider.get().config }
        assertEquals("ss.example.org:9443", ss.connection!!.serverUrl)
    }
}
