/*
 * Retrofit interface that posts a list of ExtendedUniversalEvent objects as a JSON body, tagged
 * with X-MCC-ID. The raw ResponseBody comes back unparsed.
 */
package ru.nortezo.mcc.mdm.data.httpapi

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import ru.nortezo.mcc.events.domain.model.ExtendedUniversalEvent

interface EventApi {

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/api/v1/events")
    fun postEvents(
        @Header("X-MCC-ID") mccId: Int,
        @Body events: List<ExtendedUniversalEvent>,
    ): Call<ResponseBody>
}
