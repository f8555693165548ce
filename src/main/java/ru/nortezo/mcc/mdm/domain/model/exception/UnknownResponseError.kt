/*
 * Keeps an Int code as a property, but the message stays null, so logs omit it.
 */
package ru.nortezo.mcc.mdm.domain.model.exception

class UnknownResponseError(val code: Int) : MdmServerException()
