package ru.nortezo.mcc.commands.command

import java.io.DataInputStream
import java.io.IOException
import ru.nortezo.mcc.commands.CommandHeader
import ru.nortezo.mcc.commands.FALSE
import ru.nortezo.mcc.commands.TRUE
import ru.nortezo.mcc.commands.booleanValueOf

/**
 * Reports the user's answer to a server's user agreement: its id and whether it was accepted
 * ("T"/"F"). The agent's code names no number for it; 100 lies outside the numbers the code and
 * CommandFactory use.
 */
class CommandRegisterUserAgreementStatus : Command {
    private lateinit var agreementId: String
    private var accepted = false

    constructor(agreementId: String, accepted: Boolean) {
        header = CommandHeader(ID)
        this.agreementId = agreementId
        this.accepted = accepted
        serializeData()
    }

    constructor(header: CommandHeader) : super(header)

    override fun serializeData() {
        serializeDataFromList(arrayOf(agreementId, if (accepted) TRUE else FALSE))
    }

    @Throws(IOException::class)
    override fun fromStream(dis: DataInputStream) {
        val list = readList(dis, header.length)
        if (list.size < 2) throw IOException("Not enough params in list")
        agreementId = list[0]
        accepted = list[1].booleanValueOf(false)
        serializeData()
    }

    companion object {
        const val ID = 100
    }
}
