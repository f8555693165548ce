package ru.nortezo.mcc.device.model.lock

/**
 * Тип блокировки устройства
 */
enum class LockType {
    /**
     * Системная блокировка устройства
     */
    DEVICE_LOCK,

    /**
     * Блокировка паролем
     */
    PASSWORD,

    /**
     * Блокировка KNOX-киоск режимом
     */
    KIOSK_KNOX,

    /**
     * Блокировка KNOX-киоск режимом в контейнере
     */
    KIOSK_KNOX_CONTAINER,

    /**
     * Блокировка киоск режимом владельца устройства
     */
    KIOSK_OWNER
}
