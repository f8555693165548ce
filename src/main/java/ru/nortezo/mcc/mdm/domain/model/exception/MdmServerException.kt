/*
 * Sealed unchecked root for these server errors, so every subclass lives in this package and
 * module, and a when over it can be exhaustive; message and cause both default to null.
 */
package ru.nortezo.mcc.mdm.domain.model.exception

sealed class MdmServerException(message: String? = null, cause: Throwable? = null) : RuntimeException(message, cause)
