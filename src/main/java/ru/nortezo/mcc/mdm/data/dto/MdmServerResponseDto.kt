/*
 * Wraps a server reply carrying data or an error string. unwrap returns the data or throws
 * DataValidationException when it is null, and the error text is ignored.
 */
package ru.nortezo.mcc.mdm.data.dto

import ru.nortezo.mcc.mdm.domain.model.MdmServerResponse
import ru.nortezo.mcc.mdm.domain.model.exception.DataValidationException

data class MdmServerResponseDto<T : Any>(
    val data: T?,
    val error: String? = null
) {

    /**
     * Non-null data means success even when error is also set.
     */
    private fun toMdmServerResponse(): MdmServerResponse<T> {
        return if (data != null) {
            MdmServerResponse.Success(data)
        } else {
            MdmServerResponse.Failure(error)
        }
    }

    fun unwrap(): T =
        when (val response = toMdmServerResponse()) {
            is MdmServerResponse.Success -> {
                response.data
            }
            is MdmServerResponse.Failure -> {
                throw DataValidationException("No 'data' element in response body")
            }
        }
}
