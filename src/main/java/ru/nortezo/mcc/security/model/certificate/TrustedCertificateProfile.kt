package ru.nortezo.mcc.security.model.certificate

/**
 * Представляет собой профиль конкретного доверенного сертификата в хранилище
 * Профиль сертификата определяется его алиасом
 *
 * @property alias Уникальное имя профиля сертификата
 * @constructor
 * Создание объекта
 *
 * @param certificate Сертификат
 */
data class TrustedCertificateProfile constructor(
    val alias: String,
    val certificate: Certificate
)
