package ru.nortezo.mcc.location.domain.model

/**
 * NOT_AVAILABLE means the state is unknown, not the same as DISABLED.
 */
enum class LocationState {

    // Службы геолокации включены
    ENABLED,

    // Службы геолокации отключены
    DISABLED,

    // Нет возможности определить состояние служб геолокации
    NOT_AVAILABLE
}
