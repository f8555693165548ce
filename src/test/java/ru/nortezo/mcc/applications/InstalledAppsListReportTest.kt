package ru.nortezo.mcc.applications

import android.app.admin.DevicePolicyManager
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.nortezo.mcc.AdminReceiver
import ru.nortezo.mcc.events.domain.model.EventAppList
import ru.nortezo.mcc.events.domain.model.UniversalEvent
import ru.nortezo.mcc.events.domain.usecase.SendUniversalEventUseCase
import ru.nortezo.mcc.serverconnection.domain.model.ServerType
import unnamed.Injector

/**
 * At the monitor's start-up ("Installed apps registered"): the device's installed apps are sent
 * to the server as one app list event; a container's list, with no container, is sent empty. The
 * agent is device owner, so the apps are read through the owner API: Knox refuses its app list
 * without a licence.
 */
@RunWith(RobolectricTestRunner::class)
class InstalledAppsListReportTest {

    @Test
    fun installedAppsAreSentAsOneList() {
        val context = RuntimeEnvironment.getApplication()
        shadowOf(context.getSystemService(DevicePolicyManager::class.java)).setDeviceOwner(AdminReceiver.getAdminComponent(context))
        listOf("com.example.one", "com.example.two").forEach { app ->
            shadowOf(context.packageManager).installPackage(PackageInfo().apply {
                packageName = app; versionName = "1.0"
                applicationInfo = ApplicationInfo().apply { packageName = app; enabled = true; flags = ApplicationInfo.FLAG_INSTALLED }
            })
        }
        val events = ArrayList<UniversalEvent>()
        Injector.sendUniversalEventUseCase = object : SendUniversalEventUseCase {
            override fun execute(event: UniversalEvent, destination: ServerType) { events.add(event) }
        }
        runBlocking {
            Injector.registerInstalledAppsUseCase.registerInstalledApps(false)
            Injector.registerInstalledAppsUseCase.registerInstalledApps(true)
        }

        val (device, container) = events.map { it as EventAppList }
        assertTrue(device.apps.map { it.uid }.containsAll(listOf("com.example.one", "com.example.two")))
        assertEquals(false, device.container)
        assertEquals(true to emptyList<Any>(), container.container to container.apps)
    }
}
