package ru.nortezo.mcc.applications

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.Uri
import java.util.Collections
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import ru.nortezo.mcc.until
import ru.nortezo.mcc.events.domain.model.EventAppInstall
import ru.nortezo.mcc.events.domain.model.EventAppUninstall
import ru.nortezo.mcc.events.domain.model.UniversalEvent
import ru.nortezo.mcc.events.domain.usecase.SendUniversalEventUseCase
import ru.nortezo.mcc.serverconnection.domain.model.ServerType
import unnamed.AppInstallReceiver
import unnamed.Injector

/**
 * End to end: the package receivers' broadcasts reach the monitor service's app events listener
 * and changed-app handler (as the service starts them), and each change is reported as its app event.
 */
@RunWith(RobolectricTestRunner::class)
class PackageEventsReportTest {

    @Test
    fun packageBroadcastsAreReportedAsAppEvents() {
        val context = RuntimeEnvironment.getApplication() as Context
        val events = Collections.synchronizedList(ArrayList<UniversalEvent>())
        Injector.sendUniversalEventUseCase = object : SendUniversalEventUseCase {
            override fun execute(event: UniversalEvent, destination: ServerType) { events.add(event) }
        }
        listOf("com.example.one", "com.example.two").forEach { app ->
            shadowOf(context.packageManager).installPackage(PackageInfo().apply {
                packageName = app; versionName = "2.0"
                applicationInfo = ApplicationInfo().apply { packageName = app; enabled = true; flags = ApplicationInfo.FLAG_INSTALLED }
            })
        }
        val handlers = Injector.applicationsComponent.let { listOf(it.getAppEventsListener(), it.getAppChangeListener()) }
        handlers.forEach { it.onServiceCreate(context) }
        fun send(action: String, pkg: String?) {
            val intent = Intent(action).setClass(context, AppInstallReceiver::class.java)
            if (pkg != null) intent.data = Uri.parse("package:$pkg")
            context.sendBroadcast(intent)
        }
        send(Intent.ACTION_PACKAGE_ADDED, "com.example.one")
        // Two updates of one app in a burst (delivered in one pass of the main looper: within the 200 ms) are reported once.
        send(Intent.ACTION_PACKAGE_REPLACED, "com.example.two")
        send(Intent.ACTION_PACKAGE_REPLACED, "com.example.two")
        send(Intent.ACTION_PACKAGE_REMOVED, "com.example.gone")
        // The mistake: a broadcast without package data is dropped.
        send(Intent.ACTION_PACKAGE_ADDED, null)
        until(Duration.ZERO, state = { "$events" }) { events.size >= 3 }
        handlers.forEach { it.onServiceDestroy(context) }

        val reported = events.map { (it as? EventAppInstall)?.app?.uid ?: "-" + (it as EventAppUninstall).app.uid }
        assertEquals(setOf("com.example.one", "com.example.two", "-com.example.gone"), reported.toSet())
        assertEquals(3, reported.size)
    }
}
