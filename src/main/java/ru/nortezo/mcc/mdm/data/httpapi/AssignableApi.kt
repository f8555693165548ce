/*
 * Retrofit interface that fetches an app config, a profile or app rules from paths the caller
 * supplies. Each reply is wrapped in MdmServerResponseDto, and every request sends the X-MCC-ID
 * header. App rules come from three API versions that share one DTO type.
 */
package ru.nortezo.mcc.mdm.data.httpapi

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import ru.nortezo.mcc.mdm.data.dto.AppConfigDto
import ru.nortezo.mcc.mdm.data.dto.AppRuleDto
import ru.nortezo.mcc.mdm.data.dto.MdmServerResponseDto
import ru.nortezo.mcc.mdm.data.dto.ProfileDto

internal interface AssignableApi {

    /**
     * The url is appended directly after /api/v2, and encoded=true leaves its slashes unescaped.
     * It must therefore begin with a slash: "/profiles/7" becomes /api/v2/profiles/7.
     */
    @GET("/api/v2{url}")
    fun fetchAppConfig(
        @Header("X-MCC-ID") mccId: Int,
        @Path(value = "url", encoded = true) url: String,
    ): Call<MdmServerResponseDto<AppConfigDto>>

    @GET("/api/v2{url}")
    fun fetchProfile(
        @Header("X-MCC-ID") mccId: Int,
        @Path(value = "url", encoded = true) url: String,
    ): Call<MdmServerResponseDto<ProfileDto>>

    @GET("/api/v2{url}")
    fun fetchAppRules(
        @Header("X-MCC-ID") mccId: Int,
        @Path(value = "url", encoded = true) url: String,
    ): Call<MdmServerResponseDto<AppRuleDto>>

    /**
     * Uses the same path scheme as fetchAppRules under /api/v3 and decodes into the same
     * AppRuleDto type.
     */
    @GET("/api/v3{url}")
    fun fetchAppRulesV3(
        @Header("X-MCC-ID") mccId: Int,
        @Path(value = "url", encoded = true) url: String,
    ): Call<MdmServerResponseDto<AppRuleDto>>

    /**
     * Uses the same path scheme under /api/v4 and returns the same response type as the v2 and v3
     * calls.
     */
    @GET("/api/v4{url}")
    fun fetchAppRulesV4(
        @Header("X-MCC-ID") mccId: Int,
        @Path(value = "url", encoded = true) url: String,
    ): Call<MdmServerResponseDto<AppRuleDto>>
}
