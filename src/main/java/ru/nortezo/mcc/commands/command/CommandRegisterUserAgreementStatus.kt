package ru.nortezo.mcc.commands.command

import ru.nortezo.mcc.commands.CommandFactory
import ru.nortezo.mcc.commands.CommandHeader
import ru.nortezo.mcc.commands.FALSE
import ru.nortezo.mcc.commands.TRUE

/** Reports the user's answer to a user agreement: its id and whether it was accepted ("T"/"F"). */
class CommandRegisterUserAgreementStatus(private val agreementId: String, private val accepted: Boolean) : Command() {

    init {
        header = CommandHeader(CommandFactory.REGISTER_USER_AGREEMENT_STATUS)
        serializeData()
    }

    override fun serializeData() {
        serializeDataFromList(arrayOf(agreementId, if (accepted) TRUE else FALSE))
    }
}
