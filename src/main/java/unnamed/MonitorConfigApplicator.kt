/*
 * Applies a monitor configuration profile, built from an assignable holder's policies, to the
 * device, and resets the same settings to defaults when the holder is removed. apply first runs
 * the license, container and user-managed-app steps inside runBlocking, then passes each config
 * section to its use case, sets the launcher icon state, updates the location interval and finally
 * adjusts the original SIM processing status. remove deactivates a differing corporate license,
 * activates the default license if nothing is left active, and applies default-constructed
 * configs. Every license step is driven by queries on knoxLicensePolicy, and activation failures
 * are caught and logged rather than thrown.
 */
package unnamed

import kotlinx.coroutines.runBlocking
import ru.nortezo.mcc.assignables.model.holder.AssignableHolder
import ru.nortezo.mcc.configuration.domain.repository.MonitorConfigRepository
import ru.nortezo.mcc.configuration.domain.repository.MonitorSettingsRepository
import ru.nortezo.mcc.configuration.model.LogFileConfig
import ru.nortezo.mcc.configuration.model.LogServerConfig
import ru.nortezo.mcc.configuration.model.MonitorConfigProfile
import ru.nortezo.mcc.info.domain.MonitorInfo
import ru.nortezo.mcc.location.domain.model.LocationConfiguration
import ru.nortezo.mcc.location.domain.model.LocationUpdateSettings
import ru.nortezo.mcc.root.domain.model.RootCheckConfig
import ru.nortezo.mcc.security.domain.certificate.parser.CertificateParser
import ru.nortezo.mcc.serverconnection.domain.model.ServerConnection
import ru.nortezo.mcc.telephony.domain.model.OriginalSimProcessingStatus
import ru.nortezo.mcc.telephony.domain.model.TelephonyConfig

/**
 * Stateless apart from its injected collaborators, so the same instance can apply successive
 * holders.
 */
class MonitorConfigApplicator(
    private val knoxLicensePolicy: KnoxLicensePolicy,
    private val monitorConfigRepository: MonitorConfigRepository,
    private val checkUserManagedAppsStatusUseCase: SyncTask,
    private val createContainerUseCase: CreateContainerUseCase,
    private val registerInstalledAppsUseCase: MonitorPolicy,
    private val setLogFileConfigUseCase: LogFileConfigUseCaseContract,
    private val setLogServerConfigUseCase: SetLogServerConfigUseCase,
    private val setMdmServerConfigUseCase: SetMdmServerConfigUseCase,
    private val setRootCheckConfigUseCase: SetRootCheckConfigUseCase,
    private val setSocketServerConfigUseCase: SetSocketServerConfigUseCase,
    private val setTelephonyConfigUseCase: SetTelephonyConfigUseCase,
    private val updateAppInfoCacheUseCase: AsyncFlagChecker,
    private val simSettingsRepository: SimCardStore,
    private val maybeMakeOriginalSimCorporateUseCase: MaybeMakeOriginalSimCorporateUseCase,
    private val monitorInfo: MonitorInfo,
    private val monitorSettingsRepository: MonitorSettingsRepository,
    private val locationConfigurationRepository: LocationConfigurationRepository,
    private val certificateParser: CertificateParser
) : Applicator {

    /**
     * No work is needed on start; all effects happen in apply and remove.
     */
    override fun onStart(holder: AssignableHolder) = Unit

    override fun apply(holder: AssignableHolder, previous: AssignableHolder?) {
        LogDispatcher.verbose(TAG, "Apply $holder")

        val currentMonitorConfigProfile = MonitorConfigProfile.from(holder.policies)
        // The previous profile is only used by createContainerIfAllowed to detect whether the
        // license key changed.
        val previousMonitorConfigProfile = previous?.let { MonitorConfigProfile.from(it.policies) }

        // Blocks the calling thread until these suspend steps finish. The license is applied
        // before the container check because that check asks whether the profile's key is now
        // active.
        runBlocking {
            applyCorporateLicense(currentMonitorConfigProfile.knoxLicenseKey)
            createContainerIfAllowed(currentMonitorConfigProfile, previousMonitorConfigProfile)
            checkUserManagedAppsStatusUseCase.reapplyUserManagedApps()
        }

        val mdmServerConfig = currentMonitorConfigProfile.mdmServerConfig()
        // Certificates are resolved only when a connection exists; with a null connection the let
        // yields null and the original config is passed unchanged.
        val mdmServerConfigWithResolvedCertificates = mdmServerConfig.connection?.let { serverConnection ->
            mdmServerConfig.copy(
                connection = resolveCertificates(serverConnection)
            )
        }
        setMdmServerConfigUseCase.execute(mdmServerConfigWithResolvedCertificates ?: mdmServerConfig)

        val socketServerConfig = currentMonitorConfigProfile.socketServerConfig()
        val socketServerConfigWithResolvedCertificates = socketServerConfig.connection?.let { serverConnection ->
            socketServerConfig.copy(
                connection = resolveCertificates(serverConnection)
            )
        }
        setSocketServerConfigUseCase.execute(socketServerConfigWithResolvedCertificates ?: socketServerConfig)

        setRootCheckConfigUseCase.applyConfig(currentMonitorConfigProfile.rootCheckConfig())

        setLogFileConfigUseCase.execute(currentMonitorConfigProfile.logFileConfig())
        setLogServerConfigUseCase.execute(currentMonitorConfigProfile.logServerConfig())

        setTelephonyConfigUseCase.execute(currentMonitorConfigProfile.telephonyConfig())

        (AppComponentHolder.instance.getTimeComponent() as MonitorComponent)
            .rootActivitySupervisorProvider.get()
            .changeStateEnabled(currentMonitorConfigProfile.showIcon)

        // Has effect only when legacy location processing is enabled.
        updateLocationInterval(currentMonitorConfigProfile.locationIntervalMillis)

        val registerFirstSimAsCorporate = currentMonitorConfigProfile.telephonyConfig().registerFirstSimAsCorporate
        val simSettings = simSettingsRepository.originalSimProcessingStatus
        LogDispatcher.debug(TAG, "registerFirstSimAsCorporate=$registerFirstSimAsCorporate, status=$simSettings")
        // Once processing is COMPLETED the status is left alone; otherwise every apply rewrites it
        // from the current profile and reruns the SIM use case, so a profile change before
        // completion switches between ALLOWED and FORBIDDEN.
        if (simSettings != OriginalSimProcessingStatus.COMPLETED) {
            simSettingsRepository.originalSimProcessingStatus =
                if (registerFirstSimAsCorporate) {
                    OriginalSimProcessingStatus.ALLOWED
                } else {
                    OriginalSimProcessingStatus.FORBIDDEN
                }
            maybeMakeOriginalSimCorporateUseCase.execute()
        }
    }

    override fun remove(holder: AssignableHolder) {
        LogDispatcher.verbose(TAG, "Remove $holder")

        runBlocking {
            // A failed deactivation is only logged, and the default-license check below still
            // runs.
            if (knoxLicensePolicy.hasDifferentKpeKey()) {
                runCatching { knoxLicensePolicy.deactivateKpeLicense() }.onSuccess {
                    LogDispatcher.debug(TAG, "Corporate license deactivated")
                }.onFailure {
                    LogDispatcher.error(TAG, "Failed to deactivate corporate license")
                }
            }
            // The default license is activated only when neither it nor any other license is
            // active.
            if (!knoxLicensePolicy.isDefaultLicenseActive() && knoxLicensePolicy.hasNoActiveLicense()) {
                activateDefaultLicense()
            }
        }

        // Default-constructed configs stand for the settings with no profile assigned; the icon is
        // re-enabled and the location interval set to 0.
        setRootCheckConfigUseCase.applyConfig(RootCheckConfig())

        setLogFileConfigUseCase.execute(LogFileConfig())
        setLogServerConfigUseCase.execute(LogServerConfig())

        setTelephonyConfigUseCase.execute(TelephonyConfig())

        (AppComponentHolder.instance.getTimeComponent() as MonitorComponent)
            .rootActivitySupervisorProvider.get()
            .changeStateEnabled(true)

        updateLocationInterval(0)
    }

    /**
     * Handles two cases. With a null or blank key (for example "  "), a differing corporate
     * license is swapped for the default, an active default is kept, and a device with no license
     * gets the default. With a key, nothing happens if licensing is blocked or this key is already
     * active; otherwise it replaces a differing key or activates on a license-free device.
     */
    private suspend fun applyCorporateLicense(key: String?) {
        if (key.isNullOrBlank()) {
            LogDispatcher.debug(TAG, "No corporate license in config profile")
            if (knoxLicensePolicy.hasDifferentKpeKey()) {
                LogDispatcher.debug(TAG, "Corporate license is active")
                runCatching { knoxLicensePolicy.deactivateKpeLicense() }.onSuccess {
                    LogDispatcher.debug(TAG, "Corporate license deactivated")
                }.onFailure {
                    LogDispatcher.error(TAG, "Failed to deactivate corporate license")
                }
                // The default is attempted even if deactivation failed.
                activateDefaultLicense()
                return
            }
            if (knoxLicensePolicy.isDefaultLicenseActive()) {
                LogDispatcher.debug(TAG, "Default license is active")
                return
            }
            if (knoxLicensePolicy.hasNoActiveLicense()) {
                LogDispatcher.debug(TAG, "No active license")
                activateDefaultLicense()
                return
            }
            // Reached when some license is active that is neither a differing corporate key nor
            // the default; it is left as is.
            LogDispatcher.debug(TAG, "No active license, and no license was activated")
            return
        }

        LogDispatcher.debug(TAG, "Config profile has corporate license")

        if (knoxLicensePolicy.isLicenseBlocked()) {
            LogDispatcher.warning(TAG, "Corporate license is prohibited!")
            return
        }

        if (knoxLicensePolicy.isKpeKeyActive(key)) {
            LogDispatcher.debug(TAG, "This corporate license is already active")
            return
        }

        if (knoxLicensePolicy.hasDifferentKpeKey()) {
            LogDispatcher.debug(TAG, "Other corporate license is active")
            runCatching { knoxLicensePolicy.deactivateKpeLicense() }.onSuccess {
                LogDispatcher.debug(TAG, "Old corporate license deactivated")
            }.onFailure {
                LogDispatcher.error(TAG, "Failed to deactivate old corporate license")
            }
            // The new key is attempted even if the old one failed to deactivate; if activation
            // fails, the default license is tried as a fallback.
            runCatching { knoxLicensePolicy.activateKpeLicense(kpeKey = key) }.onFailure {
                LogDispatcher.error(TAG, "Failed to activate new corporate license")
                activateDefaultLicense()
            }
            return
        }

        if (knoxLicensePolicy.hasNoActiveLicense()) {
            LogDispatcher.debug(TAG, "This corporate license is not active")
            runCatching { knoxLicensePolicy.activateKpeLicense(kpeKey = key) }.onFailure {
                LogDispatcher.error(TAG, "Failed to activate corporate license")
                activateDefaultLicense()
            }
            return
        }

        // Reached when the key is not active, no differing corporate key is present and some other
        // license is active.
        LogDispatcher.warning(TAG, "No license was activated!")
    }

    /**
     * Skipped entirely while monitorInfo.isPaused is true; activation errors are logged, not
     * propagated.
     */
    private suspend fun activateDefaultLicense() {
        if (monitorInfo.isPaused) {
            LogDispatcher.debug(TAG, "Skip activating default license for profile owner")
            return
        }

        runCatching { knoxLicensePolicy.activateDefaultKpe() }.onSuccess {
            LogDispatcher.debug(TAG, "Default license activated")
        }.onFailure {
            LogDispatcher.error(TAG, "Failed to activate default license")
        }
    }

    /**
     * Creates the container only when all of these hold: a differing corporate key is present, the
     * profile has a key that differs from the previous profile's key (or there was no previous
     * profile), that key is active, and the repository allows containers. For example, previous
     * key K and current key K returns early even if the container was never created.
     */
    private suspend fun createContainerIfAllowed(
        currentMonitorConfigProfile: MonitorConfigProfile,
        previousMonitorConfigProfile: MonitorConfigProfile?
    ) {
        val corporateLicenseKey = currentMonitorConfigProfile.knoxLicenseKey

        if (!knoxLicensePolicy.hasDifferentKpeKey()) {
            return
        }

        // A null key is not treated as unchanged here; it is rejected by the next check instead.
        if (corporateLicenseKey != null && corporateLicenseKey == previousMonitorConfigProfile?.knoxLicenseKey) {
            return
        }

        if (
            corporateLicenseKey == null ||
            !knoxLicensePolicy.isKpeKeyActive(corporateLicenseKey) ||
            !monitorConfigRepository.containerAllowed
        ) {
            return
        }

        createContainerUseCase.createContainer()
        // Runs after container creation, followed by registering installed apps, so both see the
        // new container.
        updateAppInfoCacheUseCase.isEnabled(null, true)
        registerInstalledAppsUseCase.registerInstalledApps(true)
    }

    /**
     * Each stored certificate string is parsed as PEM; one string may yield several certificates
     * and a null parse result contributes none, so the list can grow or shrink.
     */
    private fun resolveCertificates(server: ServerConnection): ServerConnection = server.copy(
        certificates = server.certificates.map { it.certificate }.flatMap {
            certificateParser.parsePemCertificates(it).orEmpty()
        }
    )

    private fun updateLocationInterval(locationIntervalMillis: Long) {
        // With the legacy flag off the interval is ignored, including the 0 passed from remove.
        if (!monitorSettingsRepository.legacyLocationProcessingEnabled) return
        locationConfigurationRepository.setConfiguration(
            LocationConfiguration(
                settings = LocationUpdateSettings(
                    updateIntervalMillis = locationIntervalMillis
                )
            )
        )
    }

    companion object {

        /**
         * Log tag shared by every message from this class.
         */
        private const val TAG = "MonitorConfigApplicator"
    }
}
