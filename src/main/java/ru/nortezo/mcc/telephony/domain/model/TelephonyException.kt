package ru.nortezo.mcc.telephony.domain.model

/** Ошибки телефонии. */
sealed class TelephonyException(override val message: String? = null) : RuntimeException()
