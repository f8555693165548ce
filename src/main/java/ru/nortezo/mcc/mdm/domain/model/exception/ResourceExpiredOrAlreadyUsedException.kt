/*
 * Signals a resource that has expired or was already used, with no message.
 */
package ru.nortezo.mcc.mdm.domain.model.exception

class ResourceExpiredOrAlreadyUsedException : MdmServerException()
