/*
 * Kpe license deactivation failure whose optional message goes through the sealed action base.
 */
package ru.nortezo.mcc.knoxlicense.model

class KpeLicenseDeactivationException(message: String?) : KnoxLicenseActionException(message)
