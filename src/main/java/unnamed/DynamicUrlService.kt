/*
 * Retrofit service that streams a response body from a caller-given relative path and sends the
 * manager id as a header.
 */
package unnamed

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Streaming

interface DynamicUrlService {

    @GET("{url}")
    @Streaming
    fun fetchByUrl(
        @Header("X-MCC-ID") managerId: Int,
        @Path(
            value = "url",
            encoded = true
        ) url: String
    ): Call<ResponseBody>
}
