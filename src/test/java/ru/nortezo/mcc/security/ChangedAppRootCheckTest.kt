package ru.nortezo.mcc.security

import android.os.Build
import com.google.gson.JsonParser
import java.util.Collections
import mdmserver.ManagementHttpServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.util.ReflectionHelpers
import ru.nortezo.mcc.HostKeyStores
import ru.nortezo.mcc.applications.model.AppChangeStatus
import ru.nortezo.mcc.applications.model.ChangedApp
import ru.nortezo.mcc.applications.model.InstalledApp
import ru.nortezo.mcc.events.domain.model.UniversalEvent
import ru.nortezo.mcc.events.domain.usecase.SendUniversalEventUseCase
import ru.nortezo.mcc.root.domain.model.RootCheckConfig
import ru.nortezo.mcc.root.domain.model.RootCheckMethod
import ru.nortezo.mcc.serverconnection.domain.model.ServerType
import ru.nortezo.mcc.until
import ru.nortezo.mcc.useMdmServer
import unnamed.AppComponentHolder
import unnamed.ChangedAppBusEvent
import unnamed.Injector

/**
 * App changes with root detection: while the monitor service's root check runs (next run in an hour), each changed app the
 * service's changed-app handler takes re-runs the check at once (a test-keys build reported as event 48 each time);
 * with the check stopped, a change runs none.
 */
@RunWith(RobolectricTestRunner::class)
class ChangedAppRootCheckTest {

    @Test
    fun changedAppsRerunTheRootCheck() {
        HostKeyStores.install()
        val context = RuntimeEnvironment.getApplication()
        val tags = Build.TAGS
        ReflectionHelpers.setStaticField(Build::class.java, "TAGS", "release-keys,test-keys")
        ManagementHttpServer().use { server ->
            useMdmServer(server)
            val queue = Injector.eventsComponent.universalEventQueue
            queue.start()
            // The app events go to a list (the changed-app handler reads the sender on each call).
            val appEvents = Collections.synchronizedList(ArrayList<UniversalEvent>())
            Injector.sendUniversalEventUseCase = object : SendUniversalEventUseCase {
                override fun execute(event: UniversalEvent, destination: ServerType) { appEvents.add(event) }
            }
            fun rootReports() = server.requests().filter { it.path == "/api/v1/events" }
                .flatMap { JsonParser.parseString(it.bodyText()).asJsonArray }
                .count { it.asJsonObject["event"].asJsonObject["event_code"].asInt == 48 }
            fun change(uid: String) = AppComponentHolder.eventBus.post(
                ChangedAppBusEvent(ChangedApp(InstalledApp(uid, uid, "1.0", "1", enabled = true), AppChangeStatus.INSTALLED)))
            Injector.setRootCheckConfigUseCase.applyConfig(RootCheckConfig(listOf(RootCheckMethod.SYSTEM_SIGNATURE)))
            val rootCheck = Injector.rootCheckLifecycle
            val changes = Injector.applicationsComponent.getAppChangeListener()
            try {
                changes.onServiceCreate(context)
                rootCheck.onServiceCreate(context)
                until { rootReports() == 1 }
                change("com.example.one")
                until(state = { "${rootReports()} $appEvents" }) { appEvents.size == 1 && rootReports() == 2 }
                change("com.example.two")
                until(state = { "${rootReports()} $appEvents" }) { appEvents.size == 2 && rootReports() == 3 }
                // The mistake: a change while the root check is stopped is reported, but runs no check.
                rootCheck.onServiceDestroy(context)
                change("com.example.three")
                until { appEvents.size == 3 }
                assertEquals(3, rootReports())
            } finally {
                rootCheck.onServiceDestroy(context)
                changes.onServiceDestroy(context)
                queue.shutdown()
                ReflectionHelpers.setStaticField(Build::class.java, "TAGS", tags)
            }
        }
    }
}
