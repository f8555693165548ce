package ru.nortezo.mcc.knoxcontainer

import android.os.Looper
import com.samsung.android.knox.container.KnoxContainerManager
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.sync.Mutex
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemProperties
import ru.nortezo.mcc.events.data.repository.ContainerEventRepositoryImpl
import ru.nortezo.mcc.events.domain.model.EventContainerDelete
import ru.nortezo.mcc.serverconnection.domain.model.ServerType
import ru.nortezo.mcc.events.domain.model.UniversalEvent
import ru.nortezo.mcc.events.domain.usecase.SendUniversalEventUseCase
import unnamed.AppComponentHolder
import unnamed.ContainerPreferences
import unnamed.ContainerSupervisor
import unnamed.DestroyContainerUseCase2
import unnamed.DeviceMonitorInfo
import unnamed.Injector
import unnamed.ProgressListener

/**
 * S06's removal (DestroyContainerUseCase2, as ContainerModule builds it) on the Knox stand-in: the
 * container the supervisor created is removed, the removal broadcast reaches ContainerStatusReceiver,
 * which completes the waiting removal, and a container delete event is sent; without a container
 * the removal is refused.
 */
@OptIn(DelicateCoroutinesApi::class, ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class DestroyContainerTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun containerRemovedAndReported() {
        ShadowSystemProperties.override("ro.boot.warranty_bit", "0")
        val supervisor = (AppComponentHolder.appComponent.getKnoxContainerComponent() as Injector.KnoxContainerComponentImpl)
            .getContainerSupervisor()
        (supervisor as ContainerSupervisor).containerCreationInProgress = false
        // the event queue is not in the graph yet: the events sent are recorded
        val sent = mutableListOf<UniversalEvent>()
        val events = object : SendUniversalEventUseCase {
            override fun execute(event: UniversalEvent, channel: ServerType) { sent += event }
        }
        val destroy = DestroyContainerUseCase2(
            supervisor, ContainerEventRepositoryImpl(events), DeviceMonitorInfo(context), Mutex(),
            Injector.presenterComponent.getNotificationPresenter()
        )

        supervisor.addObserver(object : ProgressListener {
            override fun onProgress(progress: Int) = Unit
            override fun onComplete() = Unit
        })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, KnoxContainerManager.getContainers().size)

        val removal = GlobalScope.async(Dispatchers.Unconfined) { runCatching { destroy.removeContainerWithLock() } }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(removal.getCompleted().isSuccess)
        assertTrue(KnoxContainerManager.getContainers().isEmpty())
        assertEquals(-1, ContainerPreferences.containerId.get())
        assertTrue(sent.single() is EventContainerDelete)

        // nothing left to remove
        val again = GlobalScope.async(Dispatchers.Unconfined) { runCatching { destroy.removeContainerWithLock() } }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(again.getCompleted().exceptionOrNull() is IllegalStateException)
    }
}
