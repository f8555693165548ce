/*
 * Kpe license validation failure whose optional message goes through the sealed action base.
 */
package ru.nortezo.mcc.knoxlicense.model

class KpeLicenseValidationException(message: String?) : KnoxLicenseActionException(message)
