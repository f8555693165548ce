/*
 * Retrofit endpoint that fetches the monitor auto-update config for one deploy location and sends
 * the tenant id in the X-MCC-ID header. The returned Call does nothing until it is executed or
 * enqueued.
 */
package unnamed

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

import ru.nortezo.mcc.configuration.model.DeployLocation
import ru.nortezo.mcc.mdm.data.dto.AutoUpdateConfigDto
import ru.nortezo.mcc.mdm.data.dto.MdmServerResponseDto

internal interface MonitorUpdateConfigApi {
    @GET("/api/v1/monitor_update_config/{deploy_location}")
    fun getAutoUpdateConfig(
        @Header("X-MCC-ID") tenantId: Int,
        @Path("deploy_location") deployLocation: DeployLocation
    ): Call<MdmServerResponseDto<AutoUpdateConfigDto>>
}
