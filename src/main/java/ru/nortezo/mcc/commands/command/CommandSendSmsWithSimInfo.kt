/*
 * A remote command that asks the number-detection SMS use case to send information about active
 * SIM cards to the administrator's phone, with its flag set to true, and turns the outcome into an
 * acknowledgement. The init block injects dependencies, so the use case is set before execute
 * runs. Any throwable from the send is caught by runCatching, logged and converted into an error
 * code instead of being propagated.
 */
package ru.nortezo.mcc.commands.command

import javax.inject.Inject
import ru.nortezo.mcc.commands.CommandHeader
import unnamed.CommandInjector
import unnamed.toErrorCode
import unnamed.LogDispatcher
import unnamed.SendNumberDetectionSmsUseCase

/**
 * Отправить sms, содержащую информацию об активных SIM картах, на телефон администратора
 */
class CommandSendSmsWithSimInfo(header: CommandHeader) : Command(header) {

    @Inject
    lateinit var sendNumberDetectionSmsUseCase: SendNumberDetectionSmsUseCase

    init {
        CommandInjector.injectCommand(this)
    }

    override fun execute(): CommandAck {
        return runCatching {
            sendNumberDetectionSmsUseCase.sendNumberDetectionSms(true)
        }.fold(
            onSuccess = {
                LogDispatcher.instance.debug(TAG, "SMS with active SIM info is sent to admin phone")
                return@fold CommandAck(this)
            },

            onFailure = {
                LogDispatcher.instance.error(TAG, "Failed to send SMS with active SIM info to admin phone", it)
                return@fold CommandAck(this, it.toErrorCode())
            }

        )
    }

    companion object {
        private const val TAG = "CommandSendSmsWithSimInfo"
    }
}
