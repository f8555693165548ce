package ru.nortezo.mcc.wifi.domain.model

/**
 * Класс безопасности беспроводной сети.
 *
 * @property v Значение класса безопасности.
 */
enum class WifiSecurityClass(val v: String) {
    /**
     * Класс безопасности для беспроводных сетей.
     * Application based authorisation (WPA...).
     */
    PERSONAL(v = "Personal"),

    /**
     * Класс безопасности для беспроводных сетей.
     * Server based authorisation (802.1x).
     */
    ENTERPRISE(v = "Enterprise");

    companion object {

        /**
         * Создаёт класс безопасности беспроводной сети по его значению.
         *
         * @param v Значения класса безопасности.
         *
         * @throws IllegalArgumentException Неизвестное значение класса безопасности.
         */
        fun createByValue(v: String): WifiSecurityClass {
            // Matching is exact and case-sensitive against each entry's v, so "personal" throws
            // IllegalArgumentException. A new enum entry also needs its own branch here.
            return when (v) {
                PERSONAL.v -> PERSONAL
                ENTERPRISE.v -> ENTERPRISE
                else -> throw IllegalArgumentException("Unknown type: $v")
            }
        }
    }
}
