package ru.nortezo.mcc.knoxcontainer

import android.os.Looper
import com.samsung.android.knox.container.KnoxContainerManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemProperties
import ru.nortezo.mcc.commands.CommandFactory
import ru.nortezo.mcc.commands.CommandHeader
import ru.nortezo.mcc.commands.command.CommandAck
import ru.nortezo.mcc.events.domain.model.EventContainerDelete
import ru.nortezo.mcc.events.domain.model.UniversalEvent
import ru.nortezo.mcc.events.domain.usecase.SendUniversalEventUseCase
import ru.nortezo.mcc.serverconnection.domain.model.ServerType
import unnamed.AppComponentHolder
import unnamed.ContainerPreferences
import unnamed.ContainerSupervisor
import unnamed.Injector
import unnamed.ProgressListener
import java.util.concurrent.Executors
import java.util.concurrent.Future

/** S06: the server's delete-container command (79) removes the Knox container through the commands component (DestroyContainerUseCase2: its id forgotten, a delete event sent); without one it answers with its error. */
@RunWith(RobolectricTestRunner::class)
class DeleteContainerCommandTest {

    private inline fun <reified T> unused(): T = java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, _ ->
        throw AssertionError("not used by CommandDeleteContainer: ${method.name}")
    } as T

    /** The command blocks its thread until the removal broadcast, which the main looper delivers. */
    private fun run(): CommandAck {
        val command = CommandFactory.createCommandForNetwork(CommandHeader(CommandFactory.DELETE_CONTAINER))!!
        val ack: Future<CommandAck> = Executors.newSingleThreadExecutor().submit<CommandAck> { command.execute() }
        val end = System.currentTimeMillis() + 15_000
        while (!ack.isDone && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return ack.get()
    }

    @Test
    fun containerDeletedByCommand() {
        Injector.socketServerComponent = unused()
        Injector.passwordComponent = unused()
        Injector.deviceComponent = unused()
        val sent = mutableListOf<UniversalEvent>()
        Injector.sendUniversalEventUseCase = object : SendUniversalEventUseCase {
            override fun execute(event: UniversalEvent, channel: ServerType) { sent += event }
        }
        ShadowSystemProperties.override("ro.boot.warranty_bit", "0")
        val supervisor = (AppComponentHolder.appComponent.getKnoxContainerComponent() as Injector.KnoxContainerComponentImpl)
            .getContainerSupervisor()
        (supervisor as ContainerSupervisor).containerCreationInProgress = false
        supervisor.addObserver(object : ProgressListener {
            override fun onProgress(progress: Int) = Unit
            override fun onComplete() = Unit
        })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, KnoxContainerManager.getContainers().size)

        assertEquals(0, run().header.error)
        assertTrue(KnoxContainerManager.getContainers().isEmpty())
        assertEquals(-1, ContainerPreferences.containerId.get())
        assertTrue(sent.single() is EventContainerDelete)

        // nothing left to delete
        assertEquals(-1000000022, run().header.error)
    }
}
