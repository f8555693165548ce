/*
 * Signals a bad-request failure as an MdmServerException with neither message nor cause.
 */
package ru.nortezo.mcc.mdm.domain.model.exception

class BadRequestException : MdmServerException()
