package ru.nortezo.mcc.monitorservice

import androidx.room.Room
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import ru.nortezo.mcc.events.data.room.EventsDb
import ru.nortezo.mcc.events.domain.model.EventTimeChanged
import ru.nortezo.mcc.events.domain.model.ExtendedUniversalEvent
import ru.nortezo.mcc.monitorservice.framework.MonitorLockedBootService
import ru.nortezo.mcc.serverconnection.domain.model.ServerType
import unnamed.Injector

/**
 * Before unlock the direct-boot service begins with an empty event queue: the events an
 * earlier run left unsent (one for each server) are dropped, then the queue is started, so an
 * event sent after the start is kept for sending.
 */
@RunWith(RobolectricTestRunner::class)
class LockedBootEventQueueTest {

    private val app = RuntimeEnvironment.getApplication()
    private val host = MonitorServiceHost(app)

    @Test
    fun clearsTheLeftoverEventsThenStartsTheQueue() {
        val db = Room.databaseBuilder(app, EventsDb::class.java, EventsDb.DATABASE_NAME)
            .addMigrations(EventsDb.addChannelMigration).allowMainThreadQueries().build()
        val stored = db.getExtendedUniversalEventPersistentDataSource()
        stored.add(ExtendedUniversalEvent(1L, EventTimeChanged("2026-12-16 10:00:00 UTC+0000", "2026-12-16 11:00:00 UTC+0000"), ServerType.MDM))
        stored.add(ExtendedUniversalEvent(2L, EventTimeChanged("2026-12-16 12:00:00 UTC+0000", "2026-12-16 13:00:00 UTC+0000"), ServerType.SS))
        assertEquals(2, stored.getAll().size)

        MonitorLockedBootService.start(app)
        val service = host.run(MonitorLockedBootService::class.java)
        host.await("leftover events dropped") { stored.getAll().isEmpty() }

        val event = EventTimeChanged("2026-12-17 10:00:00 UTC+0000", "2026-12-17 11:00:00 UTC+0000")
        host.await("queue started") {
            Injector.sendUniversalEventUseCase.execute(event, ServerType.SS)
            Thread.sleep(100)
            stored.getAll().isNotEmpty()
        }
        assertEquals(event, stored.getAll().first().event)
        val steps = ShadowLog.getLogsForTag("LockedBootInitServiceInteractorImpl").map { it.msg }
        assertEquals(listOf("UniversalEventQueue cleared", "UniversalEventQueue started"), steps.take(2))

        MonitorLockedBootService.Starter.stop(app)
        service.withIntent(shadowOf(app).nextStartedService).startCommand(0, 2)
        // the monitor service's shutdown would stop the queue; stopped here, it sends no event into a later test's command queue
        Injector.eventsComponent.universalEventQueue.shutdown()
        db.close()
    }
}
