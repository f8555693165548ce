package unnamed

import retrofit2.Call
import ru.nortezo.mcc.mdm.data.dto.MdmServerResponseDto
import ru.nortezo.mcc.mdm.data.dto.ScepServerConfigDto

/**
 * Fetches the SCEP server configuration wrapped in the server's common response type.
 */
interface ScepConfigApi {

    @j41("/api/v1/mtls_scep_config")
    fun fetchScepConfig(@vc1("X-MCC-ID") mccId: Int): Call<MdmServerResponseDto<ScepServerConfigDto>>
}
