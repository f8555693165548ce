package ru.nortezo.mcc.monitorservice

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import androidx.room.Room
import java.util.concurrent.CopyOnWriteArrayList
import mdmserver.ManagementServer
import org.junit.Assert.assertNotNull
import org.robolectric.shadows.ShadowLog
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory
import ru.nortezo.mcc.events.data.datasource.ExtendedUniversalEventPersistentDataSource
import ru.nortezo.mcc.events.data.datasource.SsUniversalEventRemoteDataSourceImpl
import ru.nortezo.mcc.events.data.repository.ExtendedUniversalEventRepositoryImpl
import ru.nortezo.mcc.events.data.room.EventsDb
import ru.nortezo.mcc.events.domain.model.EventTimeChanged
import ru.nortezo.mcc.events.domain.model.ExtendedUniversalEvent
import unnamed.ExtendedEventFactory
import unnamed.Injector
import unnamed.QueuedEventSender
import unnamed.UniversalEventDataSource
import unnamed.UniversalEventQueueImpl
import unnamed.WifiConnectionChangedEvent
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowPowerManager
import ru.nortezo.mcc.monitorservice.framework.MonitorService
import ru.nortezo.mcc.monitorservice.framework.WatchdogService
import unnamed.TimeChangeReceiver
import unnamed.SimState
import android.telephony.TelephonyManager

/** The receivers the monitor service registers at runtime and what they run. */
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

    /** Each receiver is registered with its own filter; a time tick reaches the time tick receiver. */
    @Test
    fun registersEachReceiverWithItsFilter() {
        startMonitor()
        val filters = host.runtimeReceivers()
        assertEquals(
            setOf(
                "AppInstallReceiver", "PackageChangeReceiver", "ConnectivityReceiver", "NetworkStateReceiver", "ShutdownReceiver",
                "SmsSentReceiver", "TimeChangedReceiver", "TimeChangeReceiver", "UpgradeReceiver", "SipCallStateReceiver",
                "CallStateReceiver", "MobileServiceStateReceiver", "SimStateReceiver", "BatteryStateReceiver"
            ),
            // a location state subscriber of the start-up may hold its own LocationStateReceiver at this moment
            filters.keys - "LocationStateReceiver"
        )
        val packages = filters.getValue("AppInstallReceiver")
        assertEquals(setOf(Intent.ACTION_PACKAGE_ADDED, Intent.ACTION_PACKAGE_REMOVED, Intent.ACTION_PACKAGE_REPLACED), packages.actionsIterator().asSequence().toSet())
        assertEquals("package", packages.getDataScheme(0))
        assertEquals(1000, packages.priority)
        // the outgoing call receiver is asked first, so that it can cancel the call
        assertEquals(1000, filters.getValue("CallStateReceiver").priority)
        assertTrue(filters.getValue("PackageChangeReceiver").hasAction(Intent.ACTION_PACKAGE_CHANGED))
        assertTrue(filters.getValue("ShutdownReceiver").hasAction(Intent.ACTION_SHUTDOWN))
        assertTrue(filters.getValue("TimeChangedReceiver").hasAction(Intent.ACTION_TIMEZONE_CHANGED))
        assertTrue(filters.getValue("MobileServiceStateReceiver").hasAction("android.intent.action.SERVICE_STATE"))
        assertTrue(filters.getValue("SimStateReceiver").hasAction("android.intent.action.SIM_STATE_CHANGED"))
        assertTrue(filters.getValue("BatteryStateReceiver").hasAction(Intent.ACTION_BATTERY_CHANGED))

        val tick = shadowOf(app).registeredReceivers.map { it.broadcastReceiver }.filterIsInstance<TimeChangeReceiver>().single()
        tick.oldTime = 0
        app.sendBroadcast(Intent(Intent.ACTION_TIME_TICK))
        ShadowLooper.idleMainLooper()
        assertTrue(tick.oldTime > 0)
    }

    /** A loaded SIM runs the SIM change check (the new card is posted); a SIM state not yet settled does not. */
    @Test
    fun simStateRunsTheSimChangeCheck() {
        startMonitor()
        val sims = Injector.eventBus.observe().filter { it is SimState }.test()
        val tm = shadowOf(app.getSystemService(TelephonyManager::class.java))
        tm.setSimState(TelephonyManager.SIM_STATE_READY)
        tm.setSubscriberId("250011111111111")
        tm.setSimSerialNumber("89701011111111111117")
        fun simState(ss: String) = app.sendBroadcast(Intent("android.intent.action.SIM_STATE_CHANGED").putExtra("ss", ss))
        fun checked(ran: Boolean) = host.await("checked $ran") {
            ShadowLog.getLogsForTag("SimStateReceiver").any { it.msg == "sim change checked $ran" }
        }
        simState("NOT_READY")
        ShadowLooper.idleMainLooper()
        checked(false)
        sims.assertNoValues()
        simState("LOADED")
        ShadowLooper.idleMainLooper()
        checked(true)
        assertEquals("250011111111111", (sims.values().single() as SimState.SimInserted).sim?.imsi)
    }

    /** A network change connects to the server at once (the connection's own retry waits its interval); Wi-Fi changes are posted. */
    @Test
    fun reconnectsOnNetworkChanges() {
        val gone = ManagementServer.tls().apply { close() }
        host.connectTo(gone, reconnectInterval = 600_000)
        startMonitor()
        host.await("the first attempt failed") {
            ShadowLog.getLogsForTag("ConnectionEstablisher").any { it.msg.startsWith("[run] reconnect in") }
        }
        val server = ManagementServer.tls()
        try {
            host.setServer(server, reconnectInterval = 600_000)
            app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
            ShadowLooper.idleMainLooper()
            assertNotNull(server.await(ManagementServer.CONNECT, false, 10_000))

            val bus = Injector.eventBus.observe().filter { it is WifiConnectionChangedEvent }.test()
            app.sendBroadcast(Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION))
            ShadowLooper.idleMainLooper()
            bus.assertValueCount(1)
        } finally {
            server.close()
        }
    }

    /** A clock change is sent to the server as EventTimeChanged, from the last tick's time to the new time. */
    @Test
    fun reportsTimeChanges() {
        val db = Room.inMemoryDatabaseBuilder(app, EventsDb::class.java).build()
        val store = object : DirectBootAwareLazyFactory<ExtendedUniversalEventPersistentDataSource> {
            override fun getBeforeUnlock() = db.getExtendedUniversalEventPersistentDataSource()
            override fun getAfterUnlock() = db.getExtendedUniversalEventPersistentDataSource()
            override fun get() = db.getExtendedUniversalEventPersistentDataSource()
        }
        // The events part's queue, as UniversalEventModule builds it; its MDM sink (HTTP) is not in
        // the build, so the MDM data source here records the batches it is given.
        val sent = CopyOnWriteArrayList<ExtendedUniversalEvent>()
        val mdm = object : UniversalEventDataSource {
            override suspend fun send(events: List<ExtendedUniversalEvent>) { sent += events }
        }
        val queue = UniversalEventQueueImpl(ExtendedUniversalEventRepositoryImpl(store), mdm, SsUniversalEventRemoteDataSourceImpl(app))
        queue.start()
        Injector.sendUniversalEventUseCase = QueuedEventSender(queue, ExtendedEventFactory())
        try {
            startMonitor()
            val tick = shadowOf(app).registeredReceivers.map { it.broadcastReceiver }.filterIsInstance<TimeChangeReceiver>().single()
            // the last tick was before the clock change
            tick.changeDateFormatted = "2026-01-01 09:00:00 UTC+0000"
            val lastTick = tick.changeDateFormatted
            app.sendBroadcast(Intent(Intent.ACTION_TIME_CHANGED))
            ShadowLooper.idleMainLooper()
            // the queue sends a batch per pass, ten seconds apart
            // (the location handler's inventory part may come first)
            host.await("event sent", 25_000) { sent.any { it.event is EventTimeChanged } }
            val event = sent.map { it.event }.filterIsInstance<EventTimeChanged>().single()
            assertEquals(lastTick, event.datetime_old)
            assertTrue(event.datetime_new, event.datetime_new.matches(Regex("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2} UTC[+-]\\d{4}")))
        } finally {
            queue.shutdown()
        }
    }

    /** The device shutting down runs the service's shutdown: receivers unregistered, wake lock released. */
    @Test
    fun shutdownRunsTheServiceShutdown() {
        startMonitor()
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld)
        app.sendBroadcast(Intent(Intent.ACTION_SHUTDOWN))
        ShadowLooper.idleMainLooper()
        host.awaitShutDown()
    }
}
