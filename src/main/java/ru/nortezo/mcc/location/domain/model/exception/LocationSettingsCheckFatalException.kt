package ru.nortezo.mcc.location.domain.model.exception

/**
 * Сбой при запросе состояния локации устройства
 */
class LocationSettingsCheckFatalException : RuntimeException()
