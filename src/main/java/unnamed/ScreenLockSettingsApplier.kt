/*
 * Applies the stored screen-lock config to the device. A None config unlocks through the resolved
 * supervisor and removes the USB lockdown policies. Any other config is mapped to settings, its
 * permitted applications are extended with packages that depend on the config, and the result is
 * applied. USB lockdown is then set for every config except Kiosk. Kiosk configs also have their
 * restriction policies reset and set again. Every policy change goes through changePolicy, which
 * catches and logs failures so one failure does not stop the rest.
 */
package unnamed

import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy
import ru.nortezo.mcc.info.domain.MonitorInfo
import ru.nortezo.mcc.policies.domain.model.PolicyActivationMode
import ru.nortezo.mcc.policies.domain.model.PolicyName
import ru.nortezo.mcc.policies.domain.model.PolicyOperation
import ru.nortezo.mcc.screenlock.domain.model.KioskRestriction
import ru.nortezo.mcc.screenlock.domain.model.ScreenLockConfig

class ScreenLockSettingsApplier(
    private val screenLockConfigRepository: ScreenLockConfigRepository,
    private val screenLockConfigToSettingsMapper: ScreenLockConfigMapper,
    private val emergencyDialerPolicy: EmergencyDialerPolicy,
    private val passwordSettingsPolicy: PasswordPackageResolver,
    private val additionalKioskAppsPolicy: AdditionalKioskAppsPolicy,
    private val screenLockSettingsSupervisorFactory: ResolutionStrategyProvider,
    private val monitorInfo: MonitorInfo,
) : ApplyScreenLockSettingsUseCase {

    private companion object {
        const val LOG_TAG = "ApplyScreenLockSettingsUseCaseImpl"
    }

    /** The policy engine's state changer, from the graph (set by the policies part). */
    private val changePolicyState: ChangePolicyStateUseCase
        get() = Injector.changePolicyStateUseCase

    /**
     * Maps kiosk restrictions to policies. A restriction with no entry here is dropped by
     * mapNotNull and changes nothing.
     */
    private val kioskRestrictionPolicies = hashMapOf(
        KioskRestriction.STAY_AWAKE_WHILE_CHARGING to PolicyName.STAY_AWAKE_WHILE_CHARGING,
    )

    override fun execute() {
        // The same strategy is used to resolve the supervisor in both the unlock and the apply
        // paths.
        val strategy = FrameworkApiResolutionStrategy.MOST_SUITABLE

        val config = screenLockConfigRepository.currentConfig
        LogDispatcher.instance.info(LOG_TAG, "[execute] config=$config")

        if (config is ScreenLockConfig.None) {
            screenLockSettingsSupervisorFactory
                .resolve(strategy)
                .unlock()

            changeUsbFeaturesLockdown(lockEnabled = false)

            return
        }

        val screenLockSettings = screenLockConfigToSettingsMapper.map(config)

        val existedApplications = screenLockSettings.permittedApplications
        val notManagedApplications = buildList {

            // Allow the application providing phone dialer to emit emergency calls
            if (config.priority <= 1) {
                // A null package adds nothing to the list.
                emergencyDialerPolicy.getEmergencyDialerPackage()?.let(::add)
            }

            if (config is ScreenLockConfig.PasswordChange) {
                passwordSettingsPolicy.getPasswordResetPackage()?.let(::add)
            }

            if (config is ScreenLockConfig.Kiosk) {
                // Enforced while the list is built, so before the settings below are applied.
                additionalKioskAppsPolicy.enforce()
                add("com.android.packageinstaller")
            }
        }

        val resultSettings = screenLockSettings.copy(
            permittedApplications = existedApplications + notManagedApplications,
        )
        LogDispatcher.instance.info(LOG_TAG, "[execute] settings=$resultSettings")

        screenLockSettingsSupervisorFactory
            .resolve(strategy)
            .applySettings(resultSettings)

        // Kiosk gives lockEnabled false, which maps to Remove. Any other config gives Set(true) on
        // both USB policies.
        val lockUsbFeatures = config !is ScreenLockConfig.Kiosk

        changeUsbFeaturesLockdown(
            lockEnabled = lockUsbFeatures,
        )

        // Handle Kiosk restrictions
        if (config !is ScreenLockConfig.Kiosk) {
            return
        }

        // Reset policies to default state
        (kioskRestrictionPolicies.values).forEach {
            changePolicy(it, PolicyOperation.Remove)
        }

        val kioskRestrictions = config.settings.kioskLockSettings.kioskRestrictions

        LogDispatcher.instance.debug(LOG_TAG, "[handleKioskRestrictions] kioskRestrictions=$kioskRestrictions")

        if (kioskRestrictions.isNotEmpty()) {
            kioskRestrictions
                .mapNotNull(kioskRestrictionPolicies::get)
                .forEach {
                    changePolicy(it, PolicyOperation.Set(true))
                }
        }
    }

    /**
     * Passes monitorInfo.isPaused as the value and a temporary activation mode tagged with
     * LOG_TAG. Failures are logged as warnings and returned, and the callers here ignore the
     * result.
     */
    private fun changePolicy(name: PolicyName, operation: PolicyOperation): Result<Unit> {
        val result = runCatching {
            changePolicyState.execute(
                name = name,
                value = monitorInfo.isPaused,
                operation = operation,
                apiResolutionStrategy = FrameworkApiResolutionStrategy.MOST_SUITABLE,
                mode = PolicyActivationMode.Temporary(LOG_TAG),
                ignorePreviousStateWarnings = false,
            )
        }
        result.exceptionOrNull()?.let { t ->
            LogDispatcher.instance.warning(LOG_TAG, "[changePolicyState] Failed to change policy $name state: $t")
        }
        return result
    }

    private fun changeUsbFeaturesLockdown(lockEnabled: Boolean) {
        LogDispatcher.instance.verbose(LOG_TAG, "[changeUsbFeaturesLockdownEnabled] lockEnabled=$lockEnabled")

        // Runs before the USB policy changes, which pass monitorInfo.isPaused as their value.
        monitorInfo.resume()

        val operation = if (lockEnabled) PolicyOperation.Set(true) else PolicyOperation.Remove

        listOf(
            PolicyName.DISALLOW_USB_FILE_TRANSFER,
            PolicyName.DISALLOW_DEBUGGING_FEATURES,
        )
            .forEach { policy -> changePolicy(policy, operation) }
    }
}
