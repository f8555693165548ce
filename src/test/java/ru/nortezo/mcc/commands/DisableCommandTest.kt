package ru.nortezo.mcc.commands

import android.content.Context
import kotlinx.coroutines.Job
import mdmserver.ManagementServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.nortezo.mcc.agentConnection
import ru.nortezo.mcc.awaitAck
import ru.nortezo.mcc.commands.CommandFactory.DISABLE
import ru.nortezo.mcc.lifecycle.phase.domain.model.MonitorLifecyclePhase
import ru.nortezo.mcc.unusedCertificateParser
import unnamed.DisableMonitorInteractor
import unnamed.Injector
import unnamed.MonitorEvent
import unnamed.SocketServerConnection

/**
 * The disable command through the agent's connection to the stand-in server: CommandDisable posts the Disable phase
 * (no wipe) and acks, but not while an update of the agent is being installed.
 */
@RunWith(RobolectricTestRunner::class)
class DisableCommandTest {

    private lateinit var connection: SocketServerConnection
    private lateinit var server: ManagementServer
    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun connect() {
        server = ManagementServer.tls()
        Injector.certificateParser = unusedCertificateParser()
        // the phase itself runs in DisablePhaseTest; here the queue only takes it
        Injector.disableMonitorInteractor = DisableMonitorInteractor { Job().apply { complete() } }
        connection = agentConnection(context, server)
        connection.onServiceCreate(context)
        assertNotNull("the agent connected", server.await(ManagementServer.CONNECT, false, 20_000))
    }

    @After
    fun stop() {
        connection.onServiceDestroy(context)
        server.close()
    }

    private fun ack(id: Long) = server.received().firstOrNull { it.ack && it.id == id }

    /** A disable sent during an auto-update waits for it to end; a second one runs at once. */
    @Test
    fun disablesOnceNoUpdateIsBeingInstalled() {
        val phases = Injector.eventBus.observe().filter { it is MonitorEvent.PhaseChanged }.test()
        Injector.autoUpdateRepository.setUpdating(true)
        server.send(DISABLE, 90, ByteArray(0))
        Thread.sleep(2_500)
        assertNull("no ack while the update is installed", ack(90))
        assertEquals(0, phases.values().size)

        Injector.autoUpdateRepository.setUpdating(false)
        assertEquals(0, server.awaitAck(90).error)
        // sent again should the agent have reconnected meanwhile (its first connection dropped under load)
        for (i in 0 until 4) {
            if (ack(91) != null) break
            server.send(DISABLE, 91, ByteArray(0))
            val end = System.currentTimeMillis() + 5_000
            while (ack(91) == null && System.currentTimeMillis() < end) Thread.sleep(50)
        }
        assertEquals(0, server.awaitAck(91).error)
        assertTrue(phases.values().size >= 2)
        assertEquals(listOf(MonitorEvent.PhaseChanged(MonitorLifecyclePhase.Disable(false))), phases.values().distinct())
        phases.dispose()
    }
}
