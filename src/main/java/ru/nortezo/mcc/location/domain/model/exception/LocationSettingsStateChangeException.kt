package ru.nortezo.mcc.location.domain.model.exception

/**
 * Сбой при изменении состояния локации устройства, которое
 * пользователь не может исправить
 */
class LocationSettingsStateChangeException : RuntimeException()
