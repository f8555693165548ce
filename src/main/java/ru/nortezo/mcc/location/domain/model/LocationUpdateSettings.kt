package ru.nortezo.mcc.location.domain.model

/**
 * Содержит настройки получения координат.
 *
 * ВНИМАНИЕ: устанавливать значения, исключённые из представленных диапозонов не рекомендуется, поскольку это повлечет за
 * собой проблемы работоспособности клиента.
 */
data class LocationUpdateSettings(

    // Интервал в мс между обновлениями координат. Диапозон значений от [0, inf).
    val updateIntervalMillis: Long = DEFAULT_UPDATE_INTERVAL_MILLIS,

    // Минимальный интервал в мс между обновлениями координат. Диапозон значений от [0, inf).
    val updateMinimumIntervalMillis: Long = updateIntervalMillis,

    // Минимальное расстояние в метрах, на котором происходит последующее обновление координат. Диапозон значений от [0, inf).
    val updateMinimumDistanceMeters: Float = DEFAULT_UPDATE_DISTANCE,

    //Требуемое качество получаемых геоданных.
    val quality: LocationQuality = DEFAULT_QUALITY
) {
    companion object {
        /**
         * 60000 ms is one minute. updateMinimumIntervalMillis defaults to updateIntervalMillis, so
         * passing only the interval sets both.
         */
        const val DEFAULT_UPDATE_INTERVAL_MILLIS = 60000L

        /**
         * 0f is the lower bound of the allowed range [0, inf).
         */
        const val DEFAULT_UPDATE_DISTANCE = 0f

        val DEFAULT_QUALITY = LocationQuality.HIGH_ACCURACY
    }
}
