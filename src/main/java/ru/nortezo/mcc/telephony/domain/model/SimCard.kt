package ru.nortezo.mcc.telephony.domain.model

/**
 * Модель абонентской идентификации, сочетание уникального id SIM-карты [iccid] с id абонента в сотовой сети [imsi].
 * @param imsi (IMSI - International Mobile Subscriber Identity) индивидуального номера абонента.
 * @param iccid (ICCID - Integrated Circuit Card ID) идентификационного номера прошитого в чип микросхемы SIM-карты.
 */
data class SimCard(
    val imsi: String? = "", val iccid: String? = ""
) {

    /**
     * Same format as the generated data-class string; SimAlreadyRecognizedException uses it as its
     * message.
     */
    override fun toString() = "SimCard(imsi=$imsi, iccid=$iccid)"

    /** `true` if both [imsi] and [iccid] are `null` or empty. */
    fun isEmpty() = imsi.isNullOrEmpty() && iccid.isNullOrEmpty()

    /** Get `this` if not [isEmpty], otherwise `null`. */
    fun orNull() = if (isEmpty()) null else this

    companion object {

        /**
         * Ten zeros for IMSI and fifteen for ICCID, so isEmpty is false and orNull returns it,
         * unlike SimCard().
         */
        fun getDefault() = SimCard(
            imsi = "0".repeat(10), iccid = "0".repeat(15)
        )
    }
}
