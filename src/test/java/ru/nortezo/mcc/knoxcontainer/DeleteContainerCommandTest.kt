package ru.nortezo.mcc.knoxcontainer

import android.content.Context
import android.os.Looper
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
import ru.nortezo.mcc.agentConnection
import ru.nortezo.mcc.commands.CommandFactory
import ru.nortezo.mcc.events.domain.model.EventContainerDelete
import ru.nortezo.mcc.events.domain.model.UniversalEvent
import ru.nortezo.mcc.events.domain.usecase.SendUniversalEventUseCase
import ru.nortezo.mcc.serverconnection.domain.model.ServerType
import unnamed.ContainerPreferences
import unnamed.Injector

/**
 * The delete-container command through the agent's connection to the stand-in server: the delete-container command (79) reaches the commands
 * component (DestroyContainerUseCaseImpl); with no Knox licence no container exists, so it answers with its error and
 * sends no delete event.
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

    /** The ack, running what the agent posts to the main looper meanwhile. */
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
    fun deleteRefusedWithoutAContainer() {
        val sent = mutableListOf<UniversalEvent>()
        Injector.sendUniversalEventUseCase = object : SendUniversalEventUseCase {
            override fun execute(event: UniversalEvent, channel: ServerType) { sent += event }
        }
        connection.onServiceCreate(context)
        assertNotNull("the agent connected", server.await(ManagementServer.CONNECT, false, 10_000))

        // Knox refuses to list containers (no licence): there is none to delete
        server.send(CommandFactory.DELETE_CONTAINER, 79, ByteArray(0))
        assertEquals(-1000000022, ackOf(79).error)
        assertEquals(-1, ContainerPreferences.containerId.get())
        assertTrue(sent.none { it is EventContainerDelete })
    }
}
