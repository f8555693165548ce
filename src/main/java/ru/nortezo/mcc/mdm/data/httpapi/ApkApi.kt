/*
 * Retrofit interface that streams an APK from a caller-supplied server path, either whole or as a
 * byte range, and sends the X-MCC-ID header with each request.
 */
package ru.nortezo.mcc.mdm.data.httpapi

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Streaming

interface ApkApi {

    @Streaming
    @GET("{url}")
    fun downloadApkRange(
        @Header("X-MCC-ID") mccId: Int,
        @Header("range") range: String,
        @Path(value = "url", encoded = true) url: String
    ): Call<ResponseBody>

    @Streaming
    @GET("{url}")
    fun downloadApk(
        @Header("X-MCC-ID") mccId: Int,
        @Path(value = "url", encoded = true) url: String
    ): Call<ResponseBody>
}
