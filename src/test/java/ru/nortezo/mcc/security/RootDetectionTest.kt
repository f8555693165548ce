package ru.nortezo.mcc.security

import android.os.Build
import com.google.gson.JsonParser
import mdmserver.ManagementHttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.util.ReflectionHelpers
import ru.nortezo.mcc.HostKeyStores
import ru.nortezo.mcc.root.domain.model.RootCheckConfig
import ru.nortezo.mcc.root.domain.model.RootCheckMethod
import ru.nortezo.mcc.useMdmServer
import unnamed.Injector

/**
 * The root detection: while the monitor service's root check object runs, a test-keys build is reported to the
 * MDM server as the universal event 48 (-1000000064) when the config asks for the system signature check (the first
 * check, so it wins over the host's own su); on an Oukitel device no checks are scheduled.
 */
@RunWith(RobolectricTestRunner::class)
class RootDetectionTest {

    @Test
    fun testKeysAreReportedAsRootDetected() {
        HostKeyStores.install()
        val context = RuntimeEnvironment.getApplication()
        val (manufacturer, tags) = Build.MANUFACTURER to Build.TAGS
        ReflectionHelpers.setStaticField(Build::class.java, "TAGS", "release-keys,test-keys")
        ManagementHttpServer().use { server ->
            useMdmServer(server)
            val queue = Injector.eventsComponent.universalEventQueue
            queue.start()
            val rootCheck = Injector.rootCheckLifecycle
            try {
                fun reports() = server.requests().filter { it.path == "/api/v1/events" }
                    .flatMap { JsonParser.parseString(it.bodyText()).asJsonArray }
                    .map { it.asJsonObject["event"].asJsonObject }
                    .filter { it["event_code"].asInt == 48 }.map { it["error_code"].asInt }
                Injector.setRootCheckConfigUseCase.applyConfig(RootCheckConfig(listOf(RootCheckMethod.SYSTEM_SIGNATURE, RootCheckMethod.BUSY_BOX)))
                // on an Oukitel device no checks are scheduled
                ReflectionHelpers.setStaticField(Build::class.java, "MANUFACTURER", "OUKITEL")
                rootCheck.onServiceCreate(context)
                rootCheck.onServiceDestroy(context)
                ReflectionHelpers.setStaticField(Build::class.java, "MANUFACTURER", manufacturer)
                // the first check runs at once and stops at its first hit, the test keys
                rootCheck.onServiceCreate(context)
                val deadline = System.currentTimeMillis() + 20_000
                while (reports().isEmpty()) {
                    assertTrue("reports: ${reports()}", System.currentTimeMillis() < deadline)
                    Thread.sleep(50)
                }
                assertEquals(listOf(-1000000064), reports())
            } finally {
                rootCheck.onServiceDestroy(context)
                queue.shutdown()
                ReflectionHelpers.setStaticField(Build::class.java, "TAGS", tags)
            }
        }
    }
}
