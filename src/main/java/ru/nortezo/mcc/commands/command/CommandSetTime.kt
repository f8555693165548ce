/*
 * Sets the device clock from a numeric timestamp in the command payload. fromStream leaves
 * timestamp null when the first item is missing or is not a number. execute answers invalid
 * parameter for a null or negative value and otherwise calls the use case.
 */
package ru.nortezo.mcc.commands.command

import java.io.DataInputStream
import javax.inject.Inject
import ru.nortezo.mcc.commands.CommandHeader
import ru.nortezo.mcc.events.domain.model.ErrorCodes
import unnamed.CommandInjector
import unnamed.LogDispatcher
import unnamed.SetDeviceTimeUseCase

/**
 * Установить время устройства
 */
class CommandSetTime(header: CommandHeader) : Command(header) {

    @Inject
    lateinit var setDeviceTimeUseCase: SetDeviceTimeUseCase

    var timestamp: Long? = null

    init {
        CommandInjector.injectCommand(this)
    }

    override fun execute(): CommandAck {
        val time = timestamp
        if (time == null || time < 0) {
            return CommandAck(this, ErrorCodes.errInvalidParam)
        }

        return try {
            setDeviceTimeUseCase.setDeviceTime(time)
            CommandAck(this)
        } catch (ex: Throwable) {
            // UnsupportedOperationException from the use case maps to command-not-found. Every
            // other throwable maps to the OS-protection-broken code.
            if (ex is UnsupportedOperationException) {
                CommandAck(this, ErrorCodes.errCommandNotFound)
            } else {
                CommandAck(this, ErrorCodes.errOSProtectionBroken)
            }
        }
    }

    override fun fromStream(dis: DataInputStream) {
        val parts = readList(dis, header.length)
        try {
            // Parse failures are only logged, so "abc" or an empty list leaves timestamp null and
            // the error surfaces in execute.
            timestamp = parts[0].toLong()
        } catch (e: ArrayIndexOutOfBoundsException) {
            LogDispatcher.instance.debug(TAG, "${e.javaClass}:${e.message}")
        } catch (e: NumberFormatException) {
            LogDispatcher.instance.debug(TAG, "${e.javaClass}:${e.message}")
        }
    }

    companion object {
        private const val TAG = "CommandSetTime"
    }
}
