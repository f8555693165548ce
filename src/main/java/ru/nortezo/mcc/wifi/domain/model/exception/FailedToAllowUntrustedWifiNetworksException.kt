/*
 * Unchecked error for allowing untrusted networks; its message defaults to null.
 */
package ru.nortezo.mcc.wifi.domain.model.exception

class FailedToAllowUntrustedWifiNetworksException(override val message: String? = null) :
    RuntimeException()
