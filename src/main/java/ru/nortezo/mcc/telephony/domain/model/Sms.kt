package ru.nortezo.mcc.telephony.domain.model

/**
 * Модель короткого текстового сообщения (SMS).
 * @param text текст SMS сообщения.
 * @param what код обработчика сообщений, по умолчанию -1.
 * @param subId идентификатор подписки, по умолчанию -1.
 */
data class Sms(val text: String, val what: Int = -1, val subId: Int = -1) {

    /**
     * Prints the full text; what and subId show -1 when left at their defaults.
     */
    override fun toString() = "Sms(text=$text, what=$what, subId=$subId)"
}
