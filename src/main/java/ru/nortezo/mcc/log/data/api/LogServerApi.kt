/*
 * Retrofit endpoint that uploads one log archive as a multipart part to the log server.
 */
package ru.nortezo.mcc.log.data.api

import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface LogServerApi {
    @POST("/api/upload_log")
    @Multipart
    fun postZip(@Part log: MultipartBody.Part): Call<ResponseBody>
}
