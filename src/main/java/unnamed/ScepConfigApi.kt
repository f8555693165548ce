/*
 * Retrofit interface that fetches the mTLS SCEP server configuration, sending the MCC id in the
 * X-MCC-ID header.
 */
package unnamed

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import ru.nortezo.mcc.mdm.data.dto.MdmServerResponseDto
import ru.nortezo.mcc.mdm.data.dto.ScepServerConfigDto

interface ScepConfigApi {

    @GET("/api/v1/mtls_scep_config")
    fun fetchScepConfig(@Header("X-MCC-ID") mccId: Int): Call<MdmServerResponseDto<ScepServerConfigDto>>
}
