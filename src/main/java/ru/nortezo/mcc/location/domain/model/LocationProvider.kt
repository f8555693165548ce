package ru.nortezo.mcc.location.domain.model

/**
 * Перечисление, содержащее странадтные поставщики геолокационных данных.
 */
enum class LocationProvider {

    GPS, // получение геодданных через аппаратный датчик gps

    NETWORK, // получение геоданных через данные от сети сотовой связи и геоданные от сервисов Google

    FUSED, //предпочтительный провайдер

    /**
     * FUSED_GMS is the default provider of LocationConfiguration and is a value separate from
     * FUSED.
     */
    FUSED_GMS, //предпочтительный провайдер Google location services

    /*Этот провайдер дает возможность получения информации о местоположении пользователя через обновления, инициированные
     другими платформами. Этот способ получения геодданных не требует дополнительное употребление батареи*/
    PASSIVE
}
