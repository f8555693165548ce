/*
 * Signals an invalid request argument, with no message or cause attached.
 */
package ru.nortezo.mcc.mdm.domain.model.exception

class InvalidRequestArgumentException : MdmServerException()
