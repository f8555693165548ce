package ru.nortezo.mcc.knoxcontainer

import android.content.Context
import android.os.Looper
import com.samsung.android.knox.container.KnoxContainerManager
import mdmserver.ManagementServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemProperties
import ru.nortezo.mcc.agentConnection
import ru.nortezo.mcc.commands.CommandFactory
import ru.nortezo.mcc.events.domain.model.EventContainerDelete
import ru.nortezo.mcc.events.domain.model.UniversalEvent
import ru.nortezo.mcc.events.domain.usecase.SendUniversalEventUseCase
import ru.nortezo.mcc.serverconnection.domain.model.ServerType
import unnamed.AppComponentHolder
import unnamed.ContainerPreferences
import unnamed.ContainerSupervisor
import unnamed.Injector
import unnamed.ProgressListener

/**
 * S06 through the agent's connection to the stand-in server: the delete-container command (79) removes the Knox
 * container through the commands component (DestroyContainerUseCase2: its id forgotten, a delete event sent); without
 * one it answers with its error.
 */
@RunWith(RobolectricTestRunner::class)
class DeleteContainerCommandTest {

    private val context: Context get() = RuntimeEnvironment.getApplication()
    private val server = ManagementServer.tls()
    private val connection = agentConnection(context, server)

    @After
    fun stop() {
        connection.onServiceDestroy(context)
        server.close()
    }

    /** The command blocks the connection's thread until the removal broadcast, which the main looper delivers. */
    private fun ackOf(id: Long): ManagementServer.Pdu {
        val end = System.currentTimeMillis() + 15_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            server.received().firstOrNull { it.ack && it.id == id }?.let { return it }
            assertTrue("ack of $id: ${server.received()}", System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }

    @Test
    fun containerDeletedByCommand() {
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
        connection.onServiceCreate(context)
        assertNotNull("the agent connected", server.await(ManagementServer.CONNECT, false, 10_000))

        server.send(CommandFactory.DELETE_CONTAINER, 79, ByteArray(0))
        assertEquals(0, ackOf(79).error)
        assertTrue(KnoxContainerManager.getContainers().isEmpty())
        assertEquals(-1, ContainerPreferences.containerId.get())
        assertTrue(sent.single() is EventContainerDelete)

        // nothing left to delete
        server.send(CommandFactory.DELETE_CONTAINER, 80, ByteArray(0))
        assertEquals(-1000000022, ackOf(80).error)
    }
}
