/*
 * Legacy license validation failure whose optional message goes through the sealed action base.
 */
package ru.nortezo.mcc.knoxlicense.model

class LegacyLicenseValidationException(message: String?) : KnoxLicenseActionException(message)
