package ru.nortezo.mcc.useragreement

import android.app.NotificationManager
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import java.io.ByteArrayInputStream
import java.io.DataInputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.nortezo.mcc.R
import ru.nortezo.mcc.commands.CommandFactory
import ru.nortezo.mcc.commands.CommandHeader
import ru.nortezo.mcc.commands.CommandQueue
import ru.nortezo.mcc.commands.command.CommandUserAgreement
import ru.nortezo.mcc.commands.command.CommandRegisterUserAgreementStatus
import ru.nortezo.mcc.useragreement.domain.model.UserAgreement
import unnamed.Injector

/**
 * S21: the server's user agreement command stores the agreement and its text, notifies it and
 * opens the agreement screen; accepting it queues the accepted status for the server.
 */
@RunWith(RobolectricTestRunner::class)
class CommandUserAgreementTest {

    private val context = RuntimeEnvironment.getApplication()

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

    /** A parent component slot this command does not read (the connection's parts are built by the monitor service). */
    private inline fun <reified T> unused(): T = java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, _ ->
        throw AssertionError("not used by CommandUserAgreement: ${method.name}")
    } as T

    @Test
    fun serverAgreementIsShownAndAccepted() {
        Injector.socketServerComponent = unused()
        Injector.passwordComponent = unused()
        Injector.deviceComponent = unused()
        CommandQueue.reset(context)
        val body = "agreement-9\u001fTerms, version 9".toByteArray()
        // the server's agreement comes as its command code
        val command = CommandFactory.createCommandForNetwork(CommandHeader(CommandFactory.USER_AGREEMENT).apply { length = body.size }) as CommandUserAgreement
        command.fromStream(DataInputStream(ByteArrayInputStream(body)))
        assertEquals(0, command.execute().header.error)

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
        assertEquals(CommandRegisterUserAgreementStatus.ID, CommandQueue.popCommand(context)!!.header.command)

        // an empty agreement is refused
        val empty = CommandUserAgreement(CommandHeader(0).apply { length = 0 })
        assertEquals(-1000000001, empty.execute().header.error)
    }
}
