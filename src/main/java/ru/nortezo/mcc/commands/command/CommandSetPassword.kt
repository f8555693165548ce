/*
 * Resets the device password to a value supplied by the administrator, with no token and with
 * container passed as false. fromStream takes the first list item as the password. execute refuses
 * with an execution-impossible error while monitoring is paused. Otherwise it calls the reset use
 * case and acknowledges success without checking any result.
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

/** Установить пароль с помощью администратора */
class CommandSetPassword(header: CommandHeader) : Command(header) {
    @Inject
    lateinit var monitorInfo: MonitorInfo

    @Inject
    lateinit var resetPasswordUseCase: ResetPasswordUseCase

    private var password = ""

    init {
        CommandInjector.injectCommand(this)
    }

    override fun execute(): CommandAck {
        LogDispatcher.instance.debug(TAG, "Called")

        if (monitorInfo.isPaused) return CommandAck(this, ErrorCodes.errExecutionImpossible)

        resetPasswordUseCase.execute(container = false, password = password, token = null)

        return CommandAck(this)
    }

    override fun fromStream(dis: DataInputStream) {
        val list = readList(dis, header.length)
        // A null or empty list leaves the password as an empty string, and execute still passes
        // that value to the reset.
        password = list?.takeIf { it.isNotEmpty() }?.get(0) ?: ""
    }

    companion object {
        private const val TAG = "CommandSetPassword"
    }
}
