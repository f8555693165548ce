/*
 * Signals a gateway timeout as an MdmServerException without a message.
 */
package ru.nortezo.mcc.mdm.domain.model.exception

class GatewayTimeoutException : MdmServerException()
