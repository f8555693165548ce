/*
 * Unchecked error for forbidding untrusted networks; its message defaults to null.
 */
package ru.nortezo.mcc.wifi.domain.model.exception

class FailedToForbidUntrustedWifiNetworksException(override val message: String? = null) :
    RuntimeException()
