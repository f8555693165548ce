/*
 * Legacy license activation failure whose optional message goes through the sealed action base.
 */
package ru.nortezo.mcc.knoxlicense.model

class LegacyLicenseActivationException(message: String?) : KnoxLicenseActionException(message)
