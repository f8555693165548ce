package ru.nortezo.mcc.wifi.domain.model.exception

/**
 * The exception is thrown when the trusted wifi network is about
 * to be forgotten.
 *
 * @property ssid trusted wifi network SSID.
 * @property message Exception default message.
 */
class CannotRemoveTrustedWifiNetworkException(
    val ssid: String,
    override val message: String? = "Trusted wifi network can not be removed"
) : RuntimeException()
