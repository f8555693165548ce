package ru.nortezo.mcc.security.model.certificate

/**
 * Хранилища сертификатов
 *
 */
enum class CertificateStorage {
    /** Хранилище сертификатов для Wi-Fi соединений */
    WIFI,

    /** Хранилище сертификатов для формирования доверенного списка */
    TRUSTED,

    /** Хранилище сертификатов для приложений */
    APPS;
}
