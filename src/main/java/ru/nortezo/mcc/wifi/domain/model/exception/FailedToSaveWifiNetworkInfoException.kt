package ru.nortezo.mcc.wifi.domain.model.exception

/**
 * The exception is thrown when there are some problems
 * while saving a wifi network.
 *
 * @property message The exception message.
 */
class FailedToSaveWifiNetworkInfoException(override val message: String) :
    RuntimeException()
