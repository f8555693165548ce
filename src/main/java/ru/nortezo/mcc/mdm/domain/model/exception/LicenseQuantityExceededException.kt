/*
 * Signals that the license quantity has been exceeded, with no message attached.
 */
package ru.nortezo.mcc.mdm.domain.model.exception

class LicenseQuantityExceededException : MdmServerException()
