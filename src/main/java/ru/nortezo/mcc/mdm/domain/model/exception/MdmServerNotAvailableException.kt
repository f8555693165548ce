/*
 * Sealed middle layer grouping ConnectFailedException and UnknownHostAddressException; it forwards
 * message and cause to MdmServerException unchanged.
 */
package ru.nortezo.mcc.mdm.domain.model.exception

sealed class MdmServerNotAvailableException(message: String? = null, cause: Throwable? = null)
    : MdmServerException(message, cause)
