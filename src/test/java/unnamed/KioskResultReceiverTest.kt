package unnamed

import androidx.room.Room
import com.google.gson.Gson
import io.reactivex.rxjava3.core.Single
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import ru.nortezo.mcc.assignables.model.entity.Assignable
import ru.nortezo.mcc.assignables.model.holder.AssignableHolder
import ru.nortezo.mcc.assignables.model.holder.AssignableHolderStatus
import ru.nortezo.mcc.events.data.room.EventsDb

/**
 * A kiosk profile on a Knox device without an owner. The screen-lock resolver would take the Knox kiosk lock
 * (ScreenLockSupervisor, waiting through KioskModeToggle for Knox's result broadcast, KioskResultReceiver) there, but
 * the queue takes a kiosk profile only on a device owner (whose lock is the owner API's) or beside a Knox container,
 * and with no Knox licence the stand-in makes none. So the profile's precondition fails before any apply: the holder
 * stays pending and no event is sent for it. The Knox lock's own kiosk switch (KioskModeToggle over the graph's Knox
 * supervisor) waits for the result broadcast, which with no licence is a refusal, both ways.
 */
@RunWith(RobolectricTestRunner::class)
class KioskResultReceiverTest {

    private val context = RuntimeEnvironment.getApplication()
    private val io = Executors.newSingleThreadExecutor()

    private fun <T> onIo(block: () -> T): T = io.submit(Callable(block)).get()

    @Test
    fun knoxKioskProfileWaitsForAContainer() {
        val profile = Gson().fromJson("""{"id":58,"version":1,"aek":858,"checksum":"c58","type":1,"substVersion":1,
            "profileType":"KIOSK","name":"Kiosk",
            "policies":[{"id":"launchableApplications","value":["com.android.chrome"]}]}""", Assignable::class.java)
        val holder = AssignableHolder(profile.toAssignableTarget(), profile, profile.policies).copy(status = AssignableHolderStatus.PENDING_APPLY)
        val sources = Injector.assignablesComponent.getSourceHolderRepositoryFactory().get()
        onIo { sources.add(holder) }
        val queueService = AssignableQueueServiceListener(Injector.assignablesComponent.getAssignableQueue())
        queueService.onServiceCreate(context)
        Injector.eventsComponent.universalEventQueue.start()
        val events = Room.databaseBuilder(context, EventsDb::class.java, EventsDb.DATABASE_NAME).build().getExtendedUniversalEventPersistentDataSource()

        Injector.assignablesComponent.getAssignableQueue().addAll(listOf(holder)).forEach { it.blockingAwait() }
        Thread.sleep(500) // the event store is written on an io thread
        Injector.eventsComponent.universalEventQueue.shutdown()
        queueService.onServiceDestroy(context)
        assertEquals(listOf("Preconditions failed for ${holder.toShortString()}"), ShadowLog.getLogsForTag("AssignableTask").map { it.msg })
        assertEquals(AssignableHolderStatus.PENDING_APPLY, onIo { sources.get(holder.target)!!.status })
        assertEquals(emptyList<Any>(), onIo { events.getAll() }.map { it.event })
        io.shutdown()
    }

    @Test
    fun knoxKioskSwitchGetsTheRefusalBothWays() {
        val launchable = object : AppInstalledCheckerFactory { override fun isLaunchable(packageName: String) = true }
        val knox = Injector.screenLockComponent.screenLockModule.createKnoxScreenLockSupervisor(context, launchable) as KioskModeController
        listOf(true, false).forEach { enable ->
            val refusal = assertThrows(IllegalStateException::class.java) { Single.create(KioskModeToggle(knox, enable)).blockingGet() }
            assertEquals("Kiosk state not changed: ERROR_PERMISSION_DENIED", refusal.message)
        }
    }
}
