/*
 * Signals a request timeout; it is separate from ConnectTimeoutException and
 * GatewayTimeoutException.
 */
package ru.nortezo.mcc.mdm.domain.model.exception

class RequestTimeoutException : MdmServerException()
