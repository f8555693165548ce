package ru.nortezo.mcc.configuration.model

/**
 * Настройки разрешения установки приложений из неизвестных источников.
 */
data class UnknownSourcesConfig (
    val knoxUnknownSourcesEnabled: Boolean? = null,
    val ownerUnknownSourcesEnabled: Boolean? = null,
)
