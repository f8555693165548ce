package ru.nortezo.mcc.security.model

/**
 * Длина ключа
 *
 * @property value Длина ключа
 * @constructor
 * Создание объекта
 */
enum class KeySize(val value: Int) {
    /**
     * value equals the number in each name, e.g. SIZE_2048.value is 2048.
     */
    SIZE_1024(1024),
    SIZE_2048(2048),
    SIZE_4096(4096),
}
