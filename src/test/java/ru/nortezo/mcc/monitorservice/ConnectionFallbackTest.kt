package ru.nortezo.mcc.monitorservice

import androidx.room.Room
import mdmserver.ManagementServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.nortezo.mcc.events.data.room.EventsDb
import ru.nortezo.mcc.events.domain.model.EventServerConnectionError
import ru.nortezo.mcc.events.domain.model.EventServerType
import ru.nortezo.mcc.monitorservice.framework.MonitorService
import ru.nortezo.mcc.monitorservice.framework.WatchdogService
import ru.nortezo.mcc.serverconnection.domain.model.ServerType

/**
 * The socket server's address changed to one that does not answer: the monitor service's
 * connection falls back to the earlier address (kept as the fallback) and reports the failed one
 * as a server connection error event (117, through the app's event client) queued for the socket server.
 */
@RunWith(RobolectricTestRunner::class)
class ConnectionFallbackTest {

    private val app = RuntimeEnvironment.getApplication()
    private val host = MonitorServiceHost(app)
    private val live = ManagementServer.tls()

    @After
    fun stopMonitor() {
        host.stopMonitor()
        live.close()
    }

    @Test
    fun fallsBackAndReportsTheFailedAddress() {
        host.connectTo(live)
        val gone = ManagementServer.tls().apply { close() }
        host.setServer(gone, 500)

        MonitorService.start(app)
        host.run(MonitorService::class.java)
        host.run(WatchdogService::class.java)
        host.awaitStarted()
        assertEquals("7", live.await(ManagementServer.CONNECT, false, 10_000)!!.strings()[0])

        val db = Room.databaseBuilder(app, EventsDb::class.java, EventsDb.DATABASE_NAME)
            .addMigrations(EventsDb.addChannelMigration).allowMainThreadQueries().build()
        fun errors() = db.getExtendedUniversalEventPersistentDataSource().getAll().filter { it.event is EventServerConnectionError }
        host.await("connection error queued") { errors().isNotEmpty() }
        val error = errors().single()
        assertEquals(ServerType.SS, error.channel)
        assertEquals("127.0.0.1:${gone.port}", (error.event as EventServerConnectionError).server_url)
        assertEquals(EventServerType.SS, (error.event as EventServerConnectionError).server_type)
        db.close()
    }
}
