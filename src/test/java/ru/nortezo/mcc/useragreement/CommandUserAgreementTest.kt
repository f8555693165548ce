package ru.nortezo.mcc.useragreement

import android.app.NotificationManager
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import mdmserver.ManagementServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.nortezo.mcc.R
import ru.nortezo.mcc.commands.CommandFactory
import ru.nortezo.mcc.agentConnection
import ru.nortezo.mcc.awaitAck
import ru.nortezo.mcc.commands.CommandExecutor
import ru.nortezo.mcc.commands.command.CommandRegisterUserAgreementStatus
import ru.nortezo.mcc.useragreement.domain.model.UserAgreement
import ru.nortezo.mcc.unusedCertificateParser
import unnamed.Injector
import unnamed.SocketServerConnection

/**
 * The server's user agreement command, sent by the stand-in server in parts (the agreement file is the
 * command's data) to the agent's connection, stores the agreement and its text, notifies it and opens the agreement
 * screen; its ack goes back as an asynchronous result; accepting it sends the accepted status to the server. An
 * agreement without its text is refused.
 */
@RunWith(RobolectricTestRunner::class)
class CommandUserAgreementTest {

    private val context = RuntimeEnvironment.getApplication()
    private lateinit var server: ManagementServer
    private lateinit var connection: SocketServerConnection
    private lateinit var executor: CommandExecutor

    @Before
    fun connect() {
        server = ManagementServer.tls()
        connection = agentConnection(context, server, unusedCertificateParser())
        // the monitor service starts the connection and the executor of commands sent in parts
        executor = Injector.socketServerComponent.getCommandExecutorFactory().get()
        executor.onServiceCreate(context)
        connection.onServiceCreate(context)
        assertNotNull("the agent connected", server.await(ManagementServer.CONNECT, false, 20_000))
    }

    @After
    fun stop() {
        executor.onServiceDestroy(context)
        connection.onServiceDestroy(context)
        server.close()
    }

    private fun <T> until(value: () -> T?): T {
        val end = System.currentTimeMillis() + 15_000
        var result = value()
        while (result == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
            result = value()
        }
        return result!!
    }

    /** The agreement [id] sent as a partitioned command: its header, then its data in [parts]. */
    private fun sendAgreement(id: Long, vararg parts: String) {
        server.send(CommandFactory.USER_AGREEMENT, id, CommandFactory.PARTITIONED, ByteArray(0))
        assertEquals(CommandFactory.PARTITIONED, server.awaitAck(id).error)
        parts.forEachIndexed { i, part ->
            val last = if (i == parts.lastIndex) "T" else "F"
            server.send(CommandFactory.DATA_PART, id + 1 + i, "$id\u001f${CommandFactory.USER_AGREEMENT}\u001f$i\u001f$last\u001fN\u001f$part".toByteArray())
            assertEquals(0, server.awaitAck(id + 1 + i).error)
        }
    }

    /** The asynchronous result that carries the ack of the agreement [id]. */
    private fun resultOf(id: Long) = until {
        server.received().firstOrNull { it.command == 44 && !it.ack && it.strings()[0] == "$id" }
    }

    @Test
    fun serverAgreementIsShownAndAccepted() {
        sendAgreement(30, "agreement-9\u001fTerms, ", "version 9")
        assertEquals(0, resultOf(30).error)

        val started = until { shadowOf(context).nextStartedActivity }
        val repository = Injector.termsComponent.getPresenter()
        assertEquals(UserAgreement(true, "agreement-9"), repository.get())
        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))
        assertTrue(notifications.getNotification(43) != null)

        val screen = Robolectric.buildActivity(Class.forName(started.component!!.className) as Class<android.app.Activity>, started).setup().get()
        until { screen.findViewById<TextView>(R.id.agreement_text)!!.text.toString().takeIf { it == "Terms, version 9" } }
        screen.findViewById<Button>(R.id.accept_button)!!.performClick()
        until { screen.isFinishing.takeIf { it } }
        assertEquals(UserAgreement(false, "agreement-9"), repository.get())
        assertNull(notifications.getNotification(43))
        val status = until { server.received().firstOrNull { it.command == CommandRegisterUserAgreementStatus.ID && !it.ack } }
        assertEquals(listOf("agreement-9", "T"), status.strings().take(2))

        // an agreement with its title but no text is refused
        sendAgreement(40, "agreement-10\u001f")
        assertEquals(-1000000001, resultOf(40).error)
    }
}
