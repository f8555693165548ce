/*
 * Signals an expired resource; ResourceExpiredOrAlreadyUsedException is a separate, unrelated
 * sibling class.
 */
package ru.nortezo.mcc.mdm.domain.model.exception

class ResourceExpiredException : MdmServerException()
