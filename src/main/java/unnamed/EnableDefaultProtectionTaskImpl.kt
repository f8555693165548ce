package unnamed

import ru.nortezo.mcc.assignables.domain.repository.SourceHolderRepositoryFactory
import ru.nortezo.mcc.assignables.model.entity.OwnerDeviceRestrictionsTarget
import ru.nortezo.mcc.assignables.model.holder.AssignableHolderStatus
import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy
import ru.nortezo.mcc.info.domain.MonitorInfo
import ru.nortezo.mcc.log.domain.logger.Logger
import ru.nortezo.mcc.policies.domain.model.PolicyName
import ru.nortezo.mcc.policies.domain.model.PolicyOperation
import ru.nortezo.mcc.policies.domain.model.PolicyTarget

class EnableDefaultProtectionTaskImpl(
    private val logger: Logger,
    private val screenPinningPolicy: ScreenPinningPolicy,
    private val wifiConfigLockdownPolicy: WifiConfigLockdownPolicy,
    private val multiUserPolicy: MultiUserPolicy,
    private val forbiddenAppsPolicy: ForbiddenAppsPolicy,
    private val sourceHolderRepositoryFactory: SourceHolderRepositoryFactory,
    private val activePolicyRepository: ActivePolicyRepository,
    private val changePolicyStateUseCase: ChangePolicyStateUseCase,
    private val monitorInfo: MonitorInfo,
) : EnableDefaultProtectionTask {

    /**
     * Each step has its own runCatching, so a failure is only logged and the later steps still
     * run. Order matters only for the log.
     */
    override fun enforce() {
        logger.writeLine("Enable default device protection")

        runCatching {
            screenPinningPolicy.disable()
        }.onSuccess {
            logger.writeLine("Screen pinning disabled")
        }.onFailure {
            LogUtils.logError("ERROR: Failed to disable screen pinning: ", it, logger)
        }

        runCatching {
            wifiConfigLockdownPolicy.enableWifiLockdown()
        }.onSuccess {
            logger.writeLine("Corporate wifi configuration locked")
        }.onFailure {
            LogUtils.logError("ERROR: Failed to lock corporate wifi configuration: ", it, logger)
        }

        runCatching {
            multiUserPolicy.disable()
        }.onSuccess {
            logger.writeLine("Multi-User mode disabled")
        }.onFailure {
            LogUtils.logError("ERROR: Failed to disable Multi-User mode: ", it, logger)
        }

        runCatching {
            forbiddenAppsPolicy.hideForbiddenApps()
        }.onSuccess {
            logger.writeLine("Forbidden apps disabled")
        }.onFailure {
            LogUtils.logError("ERROR: Failed to disable forbidden apps: ", it, logger)
        }

        runCatching {
            enforceCredentialsPolicy()
        }.onSuccess {
            logger.writeLine("Credentials policy state checked")
        }.onFailure {
            LogUtils.logError("ERROR: Failed to check credentials policy state: ", it, logger)
        }
    }

    /**
     * Включает запрет настройки учётных данных, если он ещё не активирован
     * в постоянном режиме или профилем ограничений.
     */
    fun enforceCredentialsPolicy() {
        // The paused flag picks which active record is looked up and also whether the policy is
        // set as permanent, so both uses share this one value.
        val pausedDevicePolicy = monitorInfo.isPaused

        val alreadyActiveCredentialsPolicy = activePolicyRepository.findPolicy(
            PolicyName.DISALLOW_CONFIG_CREDENTIALS,
            pausedDevicePolicy
        )

        // Any active record means the policy is already in force, so nothing is changed.
        if (alreadyActiveCredentialsPolicy != null) {
            logger.writeLine("Credentials policy activated in persistent mode, skip enforcing")
            return
        }

        val restrictionsTarget = OwnerDeviceRestrictionsTarget()
        // Only holders with APPLY_SUCCESS are queried, and only the first one is checked.
        val restrictionsPolicyStatus = sourceHolderRepositoryFactory
            .get()
            .get(
                listOf(restrictionsTarget),
                AssignableHolderStatus.APPLY_SUCCESS
            )
            .firstOrNull()

        // The restrictions profile only counts while the monitor is closed or paused. A null
        // status, or any other monitor state, falls through to setting the policy here.
        if (restrictionsPolicyStatus?.policies?.any {
                it.id == PolicyTarget.Restriction_DISALLOW_CONFIG_CREDENTIALS.id
            } == true &&
            (monitorInfo.isClosed || monitorInfo.isPaused)
        ) {
            logger.writeLine("Credentials policy was activated by restrictions profile, skip enforcing")
            return
        }

        // This is reached only when neither check found the policy already in force.
        changePolicyStateUseCase.execute(
            name = PolicyName.DISALLOW_CONFIG_CREDENTIALS,
            value = pausedDevicePolicy,
            operation = PolicyOperation.Set(true),
            apiResolutionStrategy = FrameworkApiResolutionStrategy.MOST_SUITABLE
        )
    }
}
