package ru.nortezo.mcc.location.domain.model

/**
 * Перечисление, описывающее требования к геоданным.
 */
enum class LocationQuality {

    // Низкая точность геоданных
    LOW_POWER,

    // Сбалансированная точность геоданных
    BALANCED_POWER_ACCURACY,

    // Высокая точность геоданных
    HIGH_ACCURACY
}
