/*
 * Wraps an I/O failure text as the exception message, which may be null.
 */
package ru.nortezo.mcc.mdm.domain.model.exception

class ConnectionIoException(message: String?) : MdmServerException(message)
