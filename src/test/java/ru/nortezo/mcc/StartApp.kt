package ru.nortezo.mcc

import android.app.Service
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import ru.nortezo.mcc.monitorservice.framework.MonitorService
import kotlin.system.exitProcess

/**
 * Starts the app in its host: Robolectric builds the Application from the manifest (App.onCreate
 * builds the graph) and the agent's log lines go to stdout. Run by the README's start command
 * through [main]; parts that come in add their start here (monitor service, launcher screen).
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        ShadowLooper.idleMainLooper()
        val app = RuntimeEnvironment.getApplication()

        // The monitor service, as the app starts it; the host runs each service the app starts
        // (the monitor service, then its watchdog), as Android does from the manifest.
        MonitorService.start(app)
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: break
            @Suppress("UNCHECKED_CAST")
            val service = Class.forName(intent.component!!.className) as Class<Service>
            Robolectric.buildService(service, intent).create().startCommand(0, 1)
        }
        // The service's init steps run in the background; the broadcast receivers come last.
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline &&
            ShadowLog.getLogsForTag("InitServiceInteractorImpl").none { it.msg.contains("broadcast receivers", true) }
        ) {
            Thread.sleep(50)
        }
        ShadowLooper.idleMainLooper()
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            System.setProperty("robolectric.logging", "stdout")
            System.setProperty("robolectric.usePreinstrumentedJars", "false")
            val result = JUnitCore.runClasses(StartApp::class.java)
            result.failures.forEach { System.err.println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
