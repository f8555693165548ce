package ru.nortezo.mcc.commands.command

import ru.nortezo.mcc.commands.CommandHeader
import ru.nortezo.mcc.telephony.framework.provider.MessagesContract.DataType

/**
 * Registers a message that an app wrote to the messages provider for sending: the body is
 * `mcc␟dataType␟name␟date␟` followed by the text (UTF-8) or, for a file message, the file's bytes
 * (the form of CommandIncomingMessage, its incoming counterpart).
 */
class CommandRegisterOutgoingSafePhoneMessage(
    private val textOrPath: String?,
    private val date: Long?,
    private val mcc: String?,
    private val name: String?,
    private val dataType: DataType?
) : Command(CommandHeader(ID)) {

    init {
        serializeData()
    }

    override fun serializeData() {
        val fields = joinList(arrayOf(mcc, dataType?.code, name, date?.toString()))
        if (dataType == DataType.Text || dataType == null) {
            serializeDataFromString(fields + (textOrPath ?: ""))
        } else {
            serializeDataFromString(fields)
            setDataFileName(textOrPath)
        }
    }

    companion object {
        /** The command number of an outgoing message (not named elsewhere in the agent's code). */
        const val ID = 47
    }
}
