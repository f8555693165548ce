/*
 * Signals an unauthorized response as an MdmServerException with no message attached.
 */
package ru.nortezo.mcc.mdm.domain.model.exception

class UnauthorizedException : MdmServerException()
