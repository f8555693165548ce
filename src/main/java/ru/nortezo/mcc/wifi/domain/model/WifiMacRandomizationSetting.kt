package ru.nortezo.mcc.wifi.domain.model

enum class WifiMacRandomizationSetting {
    /**
     * Use the device MAC address in all Wi-Fi networks
     */
    RANDOMIZATION_NONE,

    /**
     * Use a non-persistent randomized MAC address
     */
    RANDOMIZATION_NON_PERSISTENT,

    /**
     * Use a persistent randomized MAC address
     */
    RANDOMIZATION_PERSISTENT,

    RANDOMIZATION_AUTO;

    companion object {
        /**
         * This is AUTO, and both WifiNetwork types use it as their default, so changing it changes
         * theirs.
         */
        val RANDOMIZATION_DEFAULT = RANDOMIZATION_AUTO
    }
}
