/*
 * Holds the initial monitor configuration. The annotation makes Gson read and write it through
 * InitialMonitorConfigDtoDeserializer. toInitialConfig maps it to the domain InitialMonitorConfig,
 * decoding the nested SCEP and server settings with the given Base64Utils and converting SIM cards
 * and work intervals one by one.
 */
package ru.nortezo.mcc.mdm.data.dto

import com.google.gson.annotations.JsonAdapter
import ru.nortezo.mcc.configuration.model.DeviceManagementStrategy
import ru.nortezo.mcc.configuration.model.InitialMonitorConfig
import ru.nortezo.mcc.util.base64.Base64Utils

@JsonAdapter(InitialMonitorConfigDtoDeserializer::class)
data class InitialMonitorConfigDto(
    val kitId: Int,
    val scepServerConfig: ScepServerConfigDto,
    val mdmServerConnection: ServerConnectionDto,
    val socketServerConnection: ServerConnectionDto,
    val udpLogUrl: String?,
    val corporateSims: List<SimCardDto>,
    val workSchedule: List<WorkIntervalDto>,
    val deviceManagementStrategy: DeviceManagementStrategy
) {
    /**
     * The mapped lists keep the order and length of the source lists, and an empty list stays
     * empty.
     */
    fun toInitialConfig(base64Utils: Base64Utils) = InitialMonitorConfig(
        kitId = kitId,
        scepServerConfig = scepServerConfig.toScepServerConfig(base64Utils),
        mdmServerConnection = mdmServerConnection.toServerConnection(base64Utils),
        socketServerConnection = socketServerConnection.toServerConnection(base64Utils),
        udpLogUrl = udpLogUrl,
        corporateSims = corporateSims.map(SimCardDto::toSimCard),
        workSchedule = workSchedule.map(WorkIntervalDto::toWorkIntervalNorm),
        managementStrategy = deviceManagementStrategy
    )
}
