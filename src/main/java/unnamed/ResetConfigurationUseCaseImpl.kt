/*
 * Puts the stored configuration back to an unset state by writing defaults into each repository it
 * holds. It first applies an InitialMonitorConfig built from placeholder values. Then it clears
 * the provisioning times and work profile flag, drops assigned and stored certificates, and
 * empties the SIM records. Last it writes default telephony, monitor and location settings. The
 * calls run one after another with no rollback, so an exception part-way leaves earlier stores
 * reset and later ones untouched.
 */
package unnamed

import ru.nortezo.mcc.applications.model.AppVersion
import ru.nortezo.mcc.configuration.domain.repository.MonitorConfigRepository
import ru.nortezo.mcc.configuration.model.InitialMonitorConfig
import ru.nortezo.mcc.location.domain.model.LocationConfiguration
import ru.nortezo.mcc.scep.model.ScepServerConfig
import ru.nortezo.mcc.serverconnection.domain.model.ServerConnection
import ru.nortezo.mcc.telephony.domain.model.OriginalSimProcessingStatus
import ru.nortezo.mcc.telephony.domain.model.TelephonyConfig

internal class ResetConfigurationUseCaseImpl(
    private val applyIniUseCase: ApplyIniUseCase,
    private val monitorExtraInfoRepository: ProvisioningStateSource,
    private val simSettingsRepository: SimCardStore,
    private val monitorConfigRepository: MonitorConfigRepository,
    private val telephonyConfigRepository: TelephonyConfigRepository,
    private val locationConfigurationRepository: LocationConfigurationRepository,
    private val certificateRepository: CertificateRepository,
    private val resetAssignedCertificatesUseCase: SettingsHolder
) : ResetConfigurationUseCase {

    override fun resetConfiguration() {
        // The arguments are positional, so they must stay in InitialMonitorConfig's constructor
        // order; a reorder between parameters of the same type would compile and silently swap
        // values.
        val initialMonitorConfig = InitialMonitorConfig(
            -1,
            ScepServerConfig.UNDEFINED,
            ServerConnection.UNDEFINED,
            ServerConnection.UNDEFINED,
            null,
            emptyList(),
            emptyList(),
            null
        )

        applyIniUseCase.apply(initialMonitorConfig)

        // The "monitor_extra_info" store: its times and the work profile flag.
        monitorExtraInfoRepository.lastSynchronizationTime = null
        monitorExtraInfoRepository.installationTime = null
        monitorExtraInfoRepository.isWorkProfileExist = false

        // Assigned certificates are reset by invoking the holder before the repository deletes
        // every stored certificate.
        resetAssignedCertificatesUseCase()
        certificateRepository.deleteAll()

        simSettingsRepository.setOriginalSim(null)
        simSettingsRepository.setLastSim(null)
        simSettingsRepository.setCorporateSims(emptyList())
        simSettingsRepository.setRecognizedSims(emptyList())
        // The processing status goes back to DEFAULT together with the SIM records cleared above.
        simSettingsRepository.setOriginalSimProcessingStatus(OriginalSimProcessingStatus.DEFAULT)

        telephonyConfigRepository.setConfig(TelephonyConfig())

        monitorConfigRepository.mtlsCertificateFingerprint = null
        monitorConfigRepository.containerAllowed = false
        monitorConfigRepository.deviceManagementStrategy = null
        // The last version is set to the undefined AppVersion rather than null, unlike the fields
        // above it.
        monitorConfigRepository.lastMonitorVersion = AppVersion.undefinedAppVersion

        locationConfigurationRepository.setConfiguration(LocationConfiguration())
    }

}
