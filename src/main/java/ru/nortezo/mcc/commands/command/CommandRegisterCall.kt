package ru.nortezo.mcc.commands.command

import javax.inject.Inject
import ru.nortezo.mcc.commands.CommandFactory
import ru.nortezo.mcc.commands.CommandHeader
import ru.nortezo.mcc.commands.FALSE
import ru.nortezo.mcc.commands.TRUE
import ru.nortezo.mcc.telephony.domain.model.PhoneInfo
import unnamed.CommandInjector
import unnamed.RoamingMapper

/**
 * Reports finished calls: a GSM call matched in the call log (CallLogUpdateTask), a SIP call or the
 * calls of one SIP session (SipCallStateReceiver). Each call is written as the number, the contact's
 * name, incoming, blocked, SIP ("T"/"F"), start time, duration (ms), category, connection type, SIP
 * login, call log account id, the SIM's IMSI and ICCID and the roaming state as its letter; calls
 * follow one another. The data is taken when the command is made, since the receiver resets its
 * call right after queueing it.
 */
class CommandRegisterCall(private val calls: List<PhoneInfo>) : Command() {

    @Inject
    lateinit var roamingToSpStringMapper: RoamingMapper

    constructor(call: PhoneInfo) : this(listOf(call))

    init {
        header = CommandHeader(CommandFactory.REGISTER_CALL)
        CommandInjector.injectCommand(this)
        serializeData()
    }

    override fun serializeData() {
        serializeDataFromList(calls.flatMap { call ->
            listOf(
                call.number.orEmpty(), call.contactName.orEmpty(), flag(call.incoming), flag(call.blocked), flag(call.isSIP),
                call.startTime.toString(), call.duration.toString(), call.category.toString(),
                call.connectionType.toString(), call.login.orEmpty(), call.accountId.orEmpty(),
                call.sim?.imsi.orEmpty(), call.sim?.iccid.orEmpty(), roamingToSpStringMapper.mapTo(call.roaming)
            )
        }.toTypedArray())
    }

    private fun flag(value: Boolean) = if (value) TRUE else FALSE
}
