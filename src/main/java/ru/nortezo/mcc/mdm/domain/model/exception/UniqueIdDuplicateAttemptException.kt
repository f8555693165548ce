/*
 * Signals an attempt to reuse a unique id, with no message attached.
 */
package ru.nortezo.mcc.mdm.domain.model.exception

class UniqueIdDuplicateAttemptException : MdmServerException()
