package ru.nortezo.mcc.location.domain.model.exception

/**
 * Сбой при изменении состояния локации устройства
 */
class LocationSettingsChangeUnavailableException : RuntimeException()
