package ru.nortezo.mcc.monitorservice

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowPowerManager
import ru.nortezo.mcc.monitorservice.framework.MonitorService
import ru.nortezo.mcc.monitorservice.framework.WatchdogService
import unnamed.TimeChangeReceiver

/** The receivers the monitor service registers at runtime (J48) and what they run (J52's time tick, J53). */
@RunWith(RobolectricTestRunner::class)
class RuntimeReceiversTest {

    private val app = RuntimeEnvironment.getApplication()
    private val host = MonitorServiceHost(app)

    private fun startMonitor() {
        MonitorService.start(app)
        host.run(MonitorService::class.java)
        host.run(WatchdogService::class.java)
        host.awaitStarted()
    }

    @After
    fun stopMonitor() = host.stopMonitor()

    /** J48: each receiver is registered with its own filter; a time tick reaches the time tick receiver. */
    @Test
    fun registersEachReceiverWithItsFilter() {
        startMonitor()
        val filters = host.runtimeReceivers()
        assertEquals(setOf("AppInstallReceiver", "PackageChangeReceiver", "ShutdownReceiver", "TimeChangeReceiver"), filters.keys)
        val packages = filters.getValue("AppInstallReceiver")
        assertEquals(setOf(Intent.ACTION_PACKAGE_ADDED, Intent.ACTION_PACKAGE_REMOVED, Intent.ACTION_PACKAGE_REPLACED), packages.actionsIterator().asSequence().toSet())
        assertEquals("package", packages.getDataScheme(0))
        assertEquals(1000, packages.priority)
        assertTrue(filters.getValue("PackageChangeReceiver").hasAction(Intent.ACTION_PACKAGE_CHANGED))
        assertTrue(filters.getValue("ShutdownReceiver").hasAction(Intent.ACTION_SHUTDOWN))

        val tick = shadowOf(app).registeredReceivers.map { it.broadcastReceiver }.filterIsInstance<TimeChangeReceiver>().single()
        tick.oldTime = 0
        app.sendBroadcast(Intent(Intent.ACTION_TIME_TICK))
        ShadowLooper.idleMainLooper()
        assertTrue(tick.oldTime > 0)
    }

    /** J53: the device shutting down runs the service's shutdown: receivers unregistered, wake lock released. */
    @Test
    fun shutdownRunsTheServiceShutdown() {
        startMonitor()
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld)
        app.sendBroadcast(Intent(Intent.ACTION_SHUTDOWN))
        ShadowLooper.idleMainLooper()
        host.awaitShutDown()
    }
}
