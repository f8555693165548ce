/*
 * Signals an invalid request header, with no message or cause attached.
 */
package ru.nortezo.mcc.mdm.domain.model.exception

class InvalidRequestHeaderException : MdmServerException()
