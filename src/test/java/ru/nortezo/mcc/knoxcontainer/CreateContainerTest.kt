package ru.nortezo.mcc.knoxcontainer

import android.app.NotificationManager
import android.os.Looper
import androidx.core.app.NotificationCompat
import com.samsung.android.knox.container.KnoxContainerManager
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemProperties
import ru.nortezo.mcc.HostKeyStores
import ru.nortezo.mcc.R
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
 * The container creation the monitor config applicator runs (CreateContainerUseCaseImpl in the
 * Knox container component): the container is created on the stand-in, its status broadcast
 * completes the request and the "created" notice is shown; a second request finds the container
 * and creates none. S20's way (the monitor config profile with a Knox key, through the assignables' resolver) creates
 * one only once the key is active: the stand-in refuses the key (and the default one), so none is made.
 */
@OptIn(DelicateCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class CreateContainerTest {

    private val context = RuntimeEnvironment.getApplication()

    private fun create() =
        GlobalScope.async(Dispatchers.Unconfined) { Injector.getKnoxContainerComponent().getCreateContainerUseCase().createContainer() }

    @After
    fun removeContainer() = KnoxContainerManager.getContainers().forEach { KnoxContainerManager.removeContainer(it) }

    @Test
    fun containerCreatedOnce() {
        ShadowSystemProperties.override("ro.boot.warranty_bit", "0")
        val first = create()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(first.isCompleted)
        val containerId = KnoxContainerManager.getContainers().single()
        assertEquals(containerId, ContainerPreferences.containerId.get())
        val notices = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications
        assertTrue(notices.any { it.extras.getCharSequence(NotificationCompat.EXTRA_TEXT)?.toString() == context.getString(R.string.notification_container_created) })

        val second = create()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(second.isCompleted)
        assertEquals(listOf(containerId), KnoxContainerManager.getContainers())
    }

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
        assertTrue(KnoxContainerManager.getContainers().isEmpty())
    }
}
