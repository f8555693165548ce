package ru.nortezo.mcc.monitorservice

import android.app.Application
import android.app.Service
import android.content.IntentFilter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowPowerManager
import ru.nortezo.mcc.monitorservice.framework.MonitorService

/** Runs the services the app starts, as Android does from the manifest, and reads what they leave. */
class MonitorServiceHost(private val app: Application) {

    /** The receivers the manifest declares are registered from the start; the others are registered at runtime. */
    private val manifestReceivers = shadowOf(app).registeredReceivers.map { it.broadcastReceiver }.toSet()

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
        shadowOf(app).clearStartedServices()
        MonitorService.requestStop(app)
        run(MonitorService::class.java).destroy()
        shadowOf(app).clearStartedServices()
        awaitShutDown()
    }

    /** The service's init and shutdown steps run in the background. */
    fun await(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue(what, System.currentTimeMillis() < deadline)
            Thread.sleep(20)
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
