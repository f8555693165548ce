package ru.nortezo.mcc.location.domain.model

/**
 * A no-argument instance uses default update settings, the FUSED_GMS provider, and both collection
 * flags false.
 */
data class LocationConfiguration(
    //Настройки получения координат.
    val settings: LocationUpdateSettings = LocationUpdateSettings(),
    //Геолокационный провайдер, через который получаются координаты.
    val provider: LocationProvider = DEFAULT_PROVIDER,
    //Постоянный сбор геолокации включен
    val updatesEnabled: Boolean = UPDATES_ENABLED_DEFAULT,
    //Сбор геолокации всегда. Если включено, то сбор геолокационных данных всегда включён.
    val locationAlwaysOnEnabled: Boolean = LOCATION_ALWAYS_ON_ENABLED_DEFAULT
) {
    companion object {
        val DEFAULT_PROVIDER = LocationProvider.FUSED_GMS
        const val UPDATES_ENABLED_DEFAULT = false
        const val LOCATION_ALWAYS_ON_ENABLED_DEFAULT = false
    }
}
