/*
 * Holds telephony policy settings: which SIMs are allowed, whether calls and messages are
 * collected, and an optional phone number to register. Each flag defaults to a companion constant,
 * and registerSimPhoneNumber defaults to null.
 */
package ru.nortezo.mcc.telephony.domain.model

data class TelephonyConfig(
    val allowNoSim: Boolean = ALLOW_NO_SIM_DEFAULT,
    val allowOtherCorporateSim: Boolean = ALLOW_OTHER_CORPORATE_SIM_DEFAULT,
    val allowPersonalCallsAndMessages: Boolean = ALLOW_PERSONAL_CALLS_AND_MESSAGES_DEFAULT,
    val allowPersonalSim: Boolean = ALLOW_PERSONAL_SIM_DEFAULT,
    val collectPhoneCalls: Boolean = COLLECT_PHONE_CALLS_DEFAULT,
    val collectPhoneMessages: Boolean = COLLECT_PHONE_MESSAGES_DEFAULT,
    val registerSimPhoneNumber: String? = null,
    val registerFirstSimAsCorporate: Boolean = REGISTER_FIRST_SIM_AS_CORPORATE_DEFAULT
) {
    companion object {

        /**
         * Differs from a default instance: every flag is false, even those that default to true,
         * and registerSimPhoneNumber is the text "undefined" instead of null, so data-class
         * equality tells it apart from both.
         */
        val UNDEFINED = TelephonyConfig(
            allowNoSim = false,
            allowOtherCorporateSim = false,
            allowPersonalCallsAndMessages = false,
            allowPersonalSim = false,
            collectPhoneCalls = false,
            collectPhoneMessages = false,
            registerSimPhoneNumber = "undefined",
            registerFirstSimAsCorporate = false
        )

        /**
         * Permissive defaults: a missing SIM, other corporate SIMs, personal SIMs and personal
         * calls and messages are allowed unless set otherwise.
         */
        const val ALLOW_NO_SIM_DEFAULT: Boolean = true
        const val ALLOW_OTHER_CORPORATE_SIM_DEFAULT: Boolean = true
        const val ALLOW_PERSONAL_CALLS_AND_MESSAGES_DEFAULT: Boolean = true
        const val ALLOW_PERSONAL_SIM_DEFAULT: Boolean = true
        /**
         * Call and message collection and first-SIM corporate registration are off by default.
         */
        const val COLLECT_PHONE_CALLS_DEFAULT: Boolean = false
        const val COLLECT_PHONE_MESSAGES_DEFAULT: Boolean = false
        const val REGISTER_FIRST_SIM_AS_CORPORATE_DEFAULT: Boolean = false
    }
}
