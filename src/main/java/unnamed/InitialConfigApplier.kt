/*
 * Applies an initial monitor configuration by spreading its fields across repositories and use
 * cases. It sets the kit id, the MDM server URL, the socket server address, the optional UDP log
 * target, the corporate SIM list and the work schedule. The steps run in this order with no
 * rollback, so a failure partway leaves the earlier settings applied.
 */
package unnamed

import ru.nortezo.mcc.configuration.domain.repository.MonitorConfigRepository
import ru.nortezo.mcc.configuration.model.InitialMonitorConfig
import ru.nortezo.mcc.configuration.model.LogUdpConfig
import ru.nortezo.mcc.configuration.model.MdmServerConfig
import ru.nortezo.mcc.configuration.model.SocketServerConfig

class InitialConfigApplier(
    private val monitorConfigRepository: MonitorConfigRepository,
    private val setMdmServerConfigUseCase: SetMdmServerConfigUseCase,
    private val setSocketServerConfigUseCase: SetSocketServerConfigUseCase,
    private val setLogUdpConfigUseCase: SetLogUdpConfigUseCase,
    private val simSettingsRepository: SimCardStore,
    private val setNormalizedWorkIntervalsUseCase: SetNormalizedWorkIntervalsUseCase
) : ApplyIniUseCase {
    override fun apply(initialMonitorConfig: InitialMonitorConfig) {
        monitorConfigRepository.kitId = initialMonitorConfig.kitId
        setMdmServerConfigUseCase.execute(MdmServerConfig(initialMonitorConfig.mdmServerConnection.formatHttpsUrl()))
        setSocketServerConfigUseCase.execute(SocketServerConfig(initialMonitorConfig.socketServerConnection.formatHostPortUrl()))
        // A missing UDP URL stays null, and a LogUdpConfig holding null is still passed to the use
        // case instead of the step being skipped.
        val udpUrl = initialMonitorConfig.udpLogUrl?.let { AppUtils.normalizeHostPort(it) }
        setLogUdpConfigUseCase.execute(LogUdpConfig(udpUrl))
        simSettingsRepository.setCorporateSims(initialMonitorConfig.corporateSims)
        setNormalizedWorkIntervalsUseCase.execute(initialMonitorConfig.workSchedule)
    }
}
