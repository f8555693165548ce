/*
 * Immutable snapshot of initial monitor settings that groups server connection details with
 * telephony and schedule data. Only the UDP log URL and the management strategy may be null.
 * MonitorConfigRepository exposes one as legacyIni.
 */
package ru.nortezo.mcc.configuration.model

import ru.nortezo.mcc.scep.model.ScepServerConfig
import ru.nortezo.mcc.serverconnection.domain.model.ServerConnection
import ru.nortezo.mcc.telephony.domain.model.SimCard
import ru.nortezo.mcc.workschedule.domain.model.WorkIntervalNorm

data class InitialMonitorConfig(
    val kitId: Int,
    val scepServerConfig: ScepServerConfig,
    val mdmServerConnection: ServerConnection,
    val socketServerConnection: ServerConnection,
    val udpLogUrl: String?,
    val corporateSims: List<SimCard>,
    val workSchedule: List<WorkIntervalNorm>,
    val managementStrategy: DeviceManagementStrategy?,
)
