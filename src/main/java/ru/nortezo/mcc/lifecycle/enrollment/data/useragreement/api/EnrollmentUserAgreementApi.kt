/*
 * Declares the Retrofit GET endpoint for the user agreement, sending the caller's agent as the
 * User-Agent header and expecting an MdmServerResponseDto wrapping a String.
 */
package ru.nortezo.mcc.lifecycle.enrollment.data.useragreement.api

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import ru.nortezo.mcc.mdm.data.dto.MdmServerResponseDto

internal interface EnrollmentUserAgreementApi {

    @Headers("Content-Type: application/json;charset=UTF-8")
    @GET("/api/v2/user_agreement")
    fun getUserAgreement(@Header("User-Agent") userAgent: String?, ): Call<MdmServerResponseDto<String>>
}
