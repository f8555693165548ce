/*
 * Signals a connect timeout; it extends MdmServerException directly and not
 * MdmServerNotAvailableException.
 */
package ru.nortezo.mcc.mdm.domain.model.exception

class ConnectTimeoutException : MdmServerException()
