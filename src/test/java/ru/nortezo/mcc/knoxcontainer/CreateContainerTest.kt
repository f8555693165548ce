package ru.nortezo.mcc.knoxcontainer

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemProperties
import ru.nortezo.mcc.HostKeyStores
import ru.nortezo.mcc.assignables.model.entity.AssignableProfile
import ru.nortezo.mcc.assignables.model.entity.MonitorConfigTarget
import ru.nortezo.mcc.assignables.model.entity.ProfileType
import ru.nortezo.mcc.assignables.model.holder.AssignableHolder
import ru.nortezo.mcc.onWorker
import ru.nortezo.mcc.policies.domain.model.Policy
import ru.nortezo.mcc.serverconnection.domain.model.ServerConnection
import unnamed.ContainerPreferences
import unnamed.Injector

/**
 * The container creation the monitor config applicator runs: the synchronisation's way (the monitor config profile with a Knox key,
 * through the assignables' resolver) creates one only once the key is active: the stand-in refuses the key (and the
 * default one), so none is made.
 */
@RunWith(RobolectricTestRunner::class)
class CreateContainerTest {

    @Test
    fun monitorConfigWithARefusedKeyCreatesNoContainer() {
        ShadowSystemProperties.override("ro.boot.warranty_bit", "0")
        HostKeyStores.install()
        Injector.configurationComponent.getMonitorConfigRepository().containerAllowed = true
        val policies = listOf(
            "klm_key" to "CORP-KEY-7",
            "connectivity.mdmServer.connection" to ServerConnection("https://mdm.example.org", emptyList()),
            "connectivity.socketServer.connection" to ServerConnection("ss.example.org:8443", emptyList()),
        ).map { (id, value) -> Policy.from(id, value) }
        val profile = AssignableProfile(9, 1, 9, "c9", 1, null, null, 1, ProfileType.MONITOR_CONFIG, "Monitor", policies)
        val holder = AssignableHolder(MonitorConfigTarget(), listOf(profile), policies)
        onWorker { Injector.assignableComponent.getPrimary().resolveApplicator(holder.target).apply(holder, null) }
        assertFalse(Injector.knoxLicensePolicy.isKpeKeyActive("CORP-KEY-7"))
        assertEquals(-1, ContainerPreferences.containerId.get())
    }
}
