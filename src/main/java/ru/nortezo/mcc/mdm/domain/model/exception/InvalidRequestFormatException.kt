/*
 * Signals an invalid request format, with no message or cause attached.
 */
package ru.nortezo.mcc.mdm.domain.model.exception

class InvalidRequestFormatException : MdmServerException()
