package ru.nortezo.mcc.monitorservice

import android.app.Application
import android.app.Service
import android.content.IntentFilter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import java.util.concurrent.Executors
import mdmserver.ManagementServer
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowPowerManager
import ru.nortezo.mcc.HostKeyStores
import ru.nortezo.mcc.commands.CommandQueue
import ru.nortezo.mcc.configuration.model.SocketServerConfig
import ru.nortezo.mcc.configuration.model.SocketServerSettings
import ru.nortezo.mcc.monitorservice.framework.MonitorService
import ru.nortezo.mcc.security.model.certificate.PemCertificate
import ru.nortezo.mcc.serverconnection.domain.model.ServerConnection
import unnamed.Injector

/** Runs the services the app starts, as Android does from the manifest, and reads what they leave. */
class MonitorServiceHost(private val app: Application) {

    /** The receivers the manifest declares are registered from the start; the others are registered at runtime. */
    private val manifestReceivers = shadowOf(app).registeredReceivers.map { it.broadcastReceiver }.toSet()

    /** The command queue's list outlives a test's files folder: a command an earlier test queued is dropped. */
    init { CommandQueue.reset(app) }

    /** The host runs the service the app asked for. */
    fun <T : Service> run(service: Class<T>): ServiceController<T> {
        val intent = shadowOf(app).nextStartedService
        assertEquals(service.name, intent.component!!.className)
        return Robolectric.buildService(service, intent).create().startCommand(0, 1)
    }

    /**
     * Stops the monitor service: its started flag lives as long as the process, so each test ends
     * with the service stopped, whatever it did.
     */
    fun stopMonitor() {
        // a start-up still running goes on beside the shutdown and logs into the next test: it ends first
        if (ShadowLog.getLogsForTag("InitServiceInteractorImpl").isNotEmpty()) runCatching { awaitStartUpEnded() }
        shadowOf(app).clearStartedServices()
        MonitorService.requestStop(app)
        run(MonitorService::class.java).destroy()
        shadowOf(app).clearStartedServices()
        awaitShutDown()
        // the start-up queues the device info commands; the queue's list outlives this test's files folder
        CommandQueue.clear(app)
        CommandQueue.reset(app)
    }

    /**
     * The app's own socket server component (Injector builds it at start) connects to the stand-in
     * server's address, set through the agent's own setting.
     */
    fun connectTo(server: ManagementServer, reconnectInterval: Long = 500) {
        HostKeyStores.install()
        Injector.configurationComponent.getMonitorConfigRepository().kitId = 7
        setServer(server, reconnectInterval)
    }

    fun setServer(server: ManagementServer, reconnectInterval: Long) = storeServerAddress(server, reconnectInterval)

    /** The service's init and shutdown steps run in the background. */
    fun await(what: String, timeoutMillis: Long = 10_000, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMillis
        while (!condition()) {
            assertTrue(what, System.currentTimeMillis() < deadline)
            Thread.sleep(20)
        }
    }

    /**
     * The start-up's [steps] logged done and its last step run (done or failed): its steps run on in the background,
     * beside what the test does next, its shutdown and the next test in the shared JVM.
     */
    fun awaitStartUpEnded(vararg steps: String) = await("start-up ended after ${steps.toList()}", 40_000) {
        ShadowLog.getLogsForTag("InitServiceInteractorImpl").map { it.msg }.let { logged ->
            logged.containsAll(steps.toList()) && logged.any { it.startsWith("Installed apps registered") || it.startsWith("Failed to register installed apps") }
        }
    }

    fun awaitStarted() = await("receivers registered") { "TimeChangeReceiver" in runtimeReceivers() }

    fun awaitShutDown() = await("receivers unregistered, wake lock released") {
        runtimeReceivers().isEmpty() && ShadowPowerManager.getLatestWakeLock()?.isHeld != true
    }

    fun runtimeReceivers(): Map<String, IntentFilter> = shadowOf(app).registeredReceivers
        .filter { it.broadcastReceiver !in manifestReceivers }
        .associate { it.broadcastReceiver.javaClass.simpleName to it.intentFilter }
}

/** The socket server's address, through the agent's own setting (stored on a worker, as the app does). */
fun storeServerAddress(server: ManagementServer, reconnectInterval: Long) {
    Executors.newSingleThreadExecutor().submit {
        Injector.configurationComponent.getStorageComponent().execute(
            SocketServerConfig(
                ServerConnection("127.0.0.1:${server.port}", listOf(PemCertificate(server.certificatePem))),
                SocketServerSettings(responseTimeout = 10_000, reconnectInterval = reconnectInterval)
            )
        )
    }.get()
}
