/*
 * Kpe license activation failure whose optional message goes through the sealed action base.
 */
package ru.nortezo.mcc.knoxlicense.model

class KpeLicenseActivationException(message: String?) : KnoxLicenseActionException(message)
