/*
 * Sealed base for license action failures; the optional message replaces Throwable.message.
 */
package ru.nortezo.mcc.knoxlicense.model

sealed class KnoxLicenseActionException(override val message: String? = null) : RuntimeException()
