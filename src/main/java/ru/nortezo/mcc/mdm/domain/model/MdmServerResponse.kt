/*
 * Holds a server call's outcome: Success carries non-null data, and Failure carries an optional
 * error message that defaults to null.
 */
package ru.nortezo.mcc.mdm.domain.model

sealed class MdmServerResponse<T> {
    data class Success<T : Any>(val data: T) : MdmServerResponse<T>()
    data class Failure<T>(val error: String? = null) : MdmServerResponse<T>()
}
