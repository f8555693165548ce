package unnamed

import androidx.room.Room
import com.google.gson.Gson
import com.samsung.android.knox.container.KnoxConfigurationType
import com.samsung.android.knox.container.KnoxContainerManager
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.nortezo.mcc.assignables.model.entity.Assignable
import ru.nortezo.mcc.assignables.model.holder.AssignableHolder
import ru.nortezo.mcc.assignables.model.holder.AssignableHolderStatus
import ru.nortezo.mcc.events.data.room.EventsDb
import ru.nortezo.mcc.events.domain.model.EventProfileInstallError
import ru.nortezo.mcc.until

/**
 * J56: a kiosk profile on a Knox device without an owner (beside a Knox container) goes through the queue to
 * ScreenLockSupervisor, whose kiosk mode KioskModeToggle switches, the queue's worker waiting for Knox's result
 * broadcast (KioskResultReceiver): with no Knox licence the stand-in refuses, so the lock is reverted, the holder
 * stays pending and its install error carries the refusal.
 */
@RunWith(RobolectricTestRunner::class)
class KioskResultReceiverTest {

    private val context = RuntimeEnvironment.getApplication()
    private val io = Executors.newSingleThreadExecutor()

    private fun <T> onIo(block: () -> T): T = io.submit(Callable(block)).get()

    @Test
    fun knoxKioskProfileEndsWithTheRefusal() {
        KnoxContainerManager.addConfigurationType(context, KnoxConfigurationType("knox-b2b"))
        KnoxContainerManager.createContainer("knox-b2b")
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
        val installErrors = { onIo { events.getAll() }.map { it.event }.filterIsInstance<EventProfileInstallError>() }

        Injector.assignablesComponent.getAssignableQueue().addAll(listOf(holder))
        until(state = { "holder ${onIo { sources.get(holder.target) }?.status}" }) { installErrors().isNotEmpty() }
        Injector.eventsComponent.universalEventQueue.shutdown()
        queueService.onServiceDestroy(context)
        KnoxContainerManager.removeContainer(KnoxContainerManager.getContainers().last())
        assertEquals(AssignableHolderStatus.PENDING_APPLY, onIo { sources.get(holder.target)!!.status })
        assertEquals(listOf("Kiosk state not changed: ERROR_PERMISSION_DENIED"), installErrors().map { it.error_details })
        io.shutdown()
    }
}
