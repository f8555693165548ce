package ru.nortezo.mcc.applications

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import com.samsung.android.knox.EnterpriseDeviceManager
import com.samsung.android.knox.container.KnoxConfigurationType
import com.samsung.android.knox.container.KnoxContainerManager
import java.util.Collections
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.nortezo.mcc.assignables.model.entity.AssignableProfile
import ru.nortezo.mcc.assignables.model.entity.KnoxContainerRestrictionsTarget
import ru.nortezo.mcc.assignables.model.entity.ProfileType
import ru.nortezo.mcc.assignables.model.holder.AssignableHolder
import ru.nortezo.mcc.events.domain.model.EventAppInstallToContainer
import ru.nortezo.mcc.events.domain.model.EventAppUninstallFromContainer
import ru.nortezo.mcc.events.domain.model.UniversalEvent
import ru.nortezo.mcc.events.domain.usecase.SendUniversalEventUseCase
import ru.nortezo.mcc.serverconnection.domain.model.ServerType
import unnamed.Injector

/**
 * J49/S20 in the Knox container: the start-up's app info cache policy fills the container's cache and
 * starts the container apps polling (Injector's ContainerAppsStateController), as does a container
 * restrictions profile taken away (CombinedProfileApplicator); each poll diffs the container's apps
 * with the last ones and their changes are reported as app events.
 */
@RunWith(RobolectricTestRunner::class)
class ContainerAppsPollingTest {

    private val context = RuntimeEnvironment.getApplication() as Context

    private fun install(app: String) = shadowOf(context.packageManager).installPackage(PackageInfo().apply {
        packageName = app; versionName = "1.0"
        applicationInfo = ApplicationInfo().apply { packageName = app; enabled = true; flags = ApplicationInfo.FLAG_INSTALLED }
    })

    @After
    fun close() {
        KnoxContainerManager.getContainers().forEach { KnoxContainerManager.removeContainer(it) }
        EnterpriseDeviceManager.apiLevel = EnterpriseDeviceManager.KNOX_VERSION_3_5
    }

    @Test
    fun containerAppChangesAreReported() {
        val events = Collections.synchronizedList(ArrayList<UniversalEvent>())
        Injector.sendUniversalEventUseCase = object : SendUniversalEventUseCase {
            override fun execute(event: UniversalEvent, destination: ServerType) { events.add(event) }
        }
        fun reported(count: Int): List<String> {
            val deadline = System.currentTimeMillis() + 10_000
            while (events.size < count && System.currentTimeMillis() < deadline) Thread.yield()
            return events.map { (it as? EventAppInstallToContainer)?.app?.uid ?: "-" + (it as EventAppUninstallFromContainer).app.uid }
        }
        // A Knox 2 device: its container's apps are read through the legacy container API.
        EnterpriseDeviceManager.apiLevel = 22
        val handlers = Injector.applicationsComponent.let { listOf(it.getAppEventsListener(), it.getAppChangeListener()) }
        handlers.forEach { it.onServiceCreate(context) }
        val policy = Injector.appInfoCachePolicy
        val profile = AssignableProfile(7, 1, 7, "k7", 1, null, null, 1, ProfileType.RESTRICTIONS_CONTAINER_KNOX, "Container", emptyList())
        val removed = AssignableHolder(KnoxContainerRestrictionsTarget(), profile, emptyList())
        listOf("com.example.one", "com.example.two").forEach(::install)
        // The mistake: with no container yet there is nothing to poll.
        assertFalse(policy.isRunning())
        Injector.combinedProfileApplicator.remove(removed)

        KnoxContainerManager.addConfigurationType(context, KnoxConfigurationType("knox-b2b"))
        KnoxContainerManager.createContainer("knox-b2b")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(policy.isRunning())
        runBlocking { policy.startAsync(); policy.stopAsync() }
        install("com.example.three")
        shadowOf(context.packageManager).deletePackage("com.example.one")
        policy.cancel()
        assertEquals(listOf("-com.example.one", "com.example.three"), reported(2).sorted())

        // A container restrictions profile taken away restarts the polling, which polls at once.
        install("com.example.four")
        Injector.combinedProfileApplicator.remove(removed)
        assertEquals("com.example.four", reported(3).last())
        Injector.maybeStopKnoxContainerAppsPollingUseCase.completion.blockingGet()
        handlers.forEach { it.onServiceDestroy(context) }
        assertEquals(3, events.size)
    }
}
