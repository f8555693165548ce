package ru.nortezo.mcc.telephony.domain.model

/**
 * One call as the agent tracks it (the GSM call-state processor, the SIP dialer's broadcasts) and
 * reports it to the server (CommandRegisterCall). The fields are written in place while the call
 * goes on; times in milliseconds, the real ones from the elapsed-realtime clock.
 */
data class PhoneInfo(
    @JvmField var number: String? = null,
    @JvmField var contactName: String? = null,
    @JvmField var incoming: Boolean = false,
    @JvmField var blocked: Boolean = false,
    @JvmField var startTime: Long = 0L,
    @JvmField var duration: Long = 0L,
    @JvmField var realStartTime: Long = 0L,
    @JvmField var realEndTime: Long = 0L,
    @JvmField var isSIP: Boolean = false,
    /** CallHelper.getCategory: who the number belongs to. */
    @JvmField var category: Int = 0,
    /** CallHelper.getConnectionType: the network the call went over. */
    @JvmField var connectionType: Int = 0,
    /** The SIP login (the device serial) of a SIP call. */
    @JvmField var login: String? = null,
    /** The call log's subscription id of a GSM call. */
    @JvmField var accountId: String? = null,
    @JvmField var sim: SimCard? = null,
    /** The roaming state during a GSM call; a SIP call has none. */
    @JvmField var roaming: Roaming = Roaming.NULL,
)
