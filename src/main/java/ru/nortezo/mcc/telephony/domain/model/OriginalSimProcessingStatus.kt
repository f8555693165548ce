package ru.nortezo.mcc.telephony.domain.model

/** Статус обработки оригинальной SIM-карты. */
enum class OriginalSimProcessingStatus { DEFAULT, ALLOWED, FORBIDDEN, NOT_COMPLETED, COMPLETED }
