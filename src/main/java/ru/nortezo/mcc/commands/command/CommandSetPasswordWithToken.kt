/*
 * A password reset from the administrator that may carry a token and may target the container. The
 * command number in the header chooses the container flag. fromStream fills token and password
 * from the payload. execute passes all three to the reset use case and acknowledges success.
 */
package ru.nortezo.mcc.commands.command

import java.io.DataInputStream
import javax.inject.Inject
import ru.nortezo.mcc.commands.CommandHeader
import ru.nortezo.mcc.events.domain.model.ErrorCodes
import ru.nortezo.mcc.info.domain.MonitorInfo
import unnamed.CommandInjector
import unnamed.LogDispatcher
import unnamed.ResetPasswordUseCase

/** Установить пароль с помощью администратора по токену */
class CommandSetPasswordWithToken(header: CommandHeader) : Command(header) {
    @Inject
    lateinit var monitorInfo: MonitorInfo

    @Inject
    lateinit var resetPasswordUseCase: ResetPasswordUseCase

    private var token: String? = null
    private var password = ""

    /**
     * Only command number 94 sets container to true; every other number passes false.
     */
    private val container: Boolean = header.command == 94

    init {
        CommandInjector.injectCommand(this)
    }

    override fun execute(): CommandAck {
        LogDispatcher.instance.debug(TAG, "Called, container=$container")

        // The paused check blocks only the non-container variant, so a container reset still goes
        // ahead while monitoring is paused.
        if (monitorInfo.isPaused && container.not()) {
            return CommandAck(this, ErrorCodes.errExecutionImpossible)
        }

        resetPasswordUseCase.execute(container = container, password = password, token = token)
        return CommandAck(this)
    }

    override fun fromStream(dis: DataInputStream) {
        val list = ArrayList<String>(2)
        // Reads at most two U+001F-separated items, with the payload read capped at 65536 bytes.
        readList(dis, list, 2, '\u001F', minOf(header.length, /* maxBuffSize = */ 65536))

        // With two items, the first is the token and the second is the password, so "t␟p" gives
        // token t and password p.
        if (list.size >= 2) {
            token = list[0]
            password = list[1]
        } else {
            // A single item is taken as the password and leaves the token null. With no items, the
            // password is empty.
            password = if (list.size >= 1) list[0] else ""
            token = null
        }

        // Only lengths are logged, never the password or token values.
        LogDispatcher.instance.debug(
            TAG, """[fromStream]
            |container=$container,
            |password.length=${password.length},
            |base64token.length=${token?.length}
            |""".trimMargin()
        )
    }

    companion object {
        private const val TAG = "CommandSetPasswordWithToken"
    }
}
