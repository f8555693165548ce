package ru.nortezo.mcc.commands

import java.io.DataInputStream
import java.io.DataOutputStream
import java.net.Socket
import mdmserver.ManagementServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.nortezo.mcc.commands.command.Command
import ru.nortezo.mcc.commands.command.CommandAck
import ru.nortezo.mcc.commands.command.CommandConnect
import ru.nortezo.mcc.commands.command.CommandPing
import unnamed.NetworkType

/**
 * S01 on the wire: the agent's connect PDU (with a cached ack) and the stand-in server's connect
 * ack; then two server commands, a ping and one with id 0 (refused by Command's own check), and
 * the acks the agent's commands give back.
 */
@RunWith(RobolectricTestRunner::class)
// conscrypt-android's classes are on the class path without its host library
class ConnectAndAckTest {

    private fun send(out: DataOutputStream, command: Command) {
        command.header.toStream(out)
        command.toStream(out)
        out.flush()
    }

    @Test
    fun connectHandshakeThenCommandsAndTheirAcks() {
        ManagementServer().use { server ->
            Socket("127.0.0.1", server.port).use { socket ->
                val input = DataInputStream(socket.getInputStream())
                val output = DataOutputStream(socket.getOutputStream())

                val earlier = Command(CommandHeader(48).apply { id = 5 })
                val connect = CommandConnect(7, NetworkType.OTHER, CommandAck(earlier), null)
                send(output, connect)

                val reply = CommandHeader().apply { fromStream(input) }
                assertTrue(connect.isCorrectAck(reply))

                val connectPdu = server.await(ManagementServer.CONNECT, false, 5000)!!
                assertEquals(listOf("7", "OTHER"), connectPdu.strings().take(2))
                // "7␟OTHER␟" then the cached ack's 32-byte header
                assertEquals(8 + 32, connectPdu.body.size)

                server.send(CommandPing.ID, 10, ByteArray(0))
                server.send(200, 0, ByteArray(0))
                for (expected in listOf(10L, 0L)) {
                    val header = CommandHeader().apply { fromStream(input) }
                    assertEquals(expected, header.id)
                    val command = if (header.command == CommandPing.ID) CommandPing(header) else Command(header)
                    command.fromStream(input)
                    send(output, command.execute())
                }
                server.await(200, true, 5000)
            }
            val acks = server.received().filter { it.ack }
            assertEquals(listOf(CommandPing.ID, 200), acks.map { it.command })
            assertEquals(listOf(10L, 0L), acks.map { it.id })
            assertEquals(listOf(0, -1000000016), acks.map { it.error })
        }
    }
}
