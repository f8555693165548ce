/*
 * Retrofit declarations of the five enrollment requests, each answered with an
 * MdmServerResponseDto wrapping an InitialMonitorConfigDto. Every method returns an unexecuted
 * Call, so the caller chooses whether to execute or enqueue it and must unwrap the envelope. The
 * leading slash in each path makes Retrofit resolve it against the host of the base URL, replacing
 * any path the base URL carries.
 */
package ru.nortezo.mcc.lifecycle.enrollment.data.ini.api

import retrofit2.Call

import ru.nortezo.mcc.lifecycle.enrollment.model.IdentifiersEnrollmentData
import ru.nortezo.mcc.lifecycle.enrollment.model.LdapConfig
import ru.nortezo.mcc.mdm.data.dto.InitialMonitorConfigDto
import ru.nortezo.mcc.mdm.data.dto.MdmServerResponseDto

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface InitialMonitorConfigurationApi {

    @Headers("Content-Type: application/json;charset=UTF-8")
    @GET("/api/v2/enroll/imei/{imei}")
    fun getConfigByImei(
        @Path("imei") imei: String,
        @Header("User-Agent") userAgent: String,
    ): Call<MdmServerResponseDto<InitialMonitorConfigDto>>

    /**
     * Unlike the other requests, the kit id travels in the X-MCC-ID header rather than in the path
     * or the body.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @GET("/api/v2/android/settings")
    fun getConfigByKitId(
        @Header("X-MCC-ID") kitId: Int,
        @Header("User-Agent") userAgent: String,
    ): Call<MdmServerResponseDto<InitialMonitorConfigDto>>

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/api/v2/enroll/ldap")
    fun requestByLdap(
        @Header("User-Agent") userAgent: String,
        @Body config: LdapConfig,
    ): Call<MdmServerResponseDto<InitialMonitorConfigDto>>

    /**
     * This is the only v3 endpoint, and the identifiers are sent as the request body.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/api/v3/enroll/identifiers")
    fun requestByPersistentIdentifiers(
        @Header("User-Agent") userAgent: String,
        @Body data: IdentifiersEnrollmentData,
    ): Call<MdmServerResponseDto<InitialMonitorConfigDto>>


    @Headers("Content-Type: application/json;charset=UTF-8")
    @GET("/api/v2/enroll/code/{code}")
    fun getConfigByCode(
        @Path("code") code: String,
        @Header("User-Agent") userAgent: String,
    ): Call<MdmServerResponseDto<InitialMonitorConfigDto>>
}
