/*
 * Signals a bad-gateway failure as an MdmServerException with no message and no cause.
 */
package ru.nortezo.mcc.mdm.domain.model.exception

class BadGatewayException : MdmServerException()
