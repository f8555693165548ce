/*
 * AssignableHandlerResolver as written (not built; its built part is AssignableHandlerResolver.kt),
 * with the handlers of the targets whose handler
 * classes are not in the build yet (AssignableHolderFilter2,
 * AssignableHolderPredicate, StateDbHelpers, ErrorFilter, CertificateDbSettings,
 * DispatchFunction2) and the dependencies only they read. They move back into AssignableHandlerResolver.kt as those handlers come in.
 */
package unnamed

import ru.nortezo.mcc.assignables.domain.repository.SourceHolderRepositoryFactory
import ru.nortezo.mcc.assignables.model.entity.AppConfigTarget
import ru.nortezo.mcc.assignables.model.entity.AppRuleTarget
import ru.nortezo.mcc.assignables.model.entity.AssignableTarget
import ru.nortezo.mcc.assignables.model.entity.ClientCertificateTarget
import ru.nortezo.mcc.assignables.model.entity.DevicePasswordPoliciesTarget
import ru.nortezo.mcc.assignables.model.entity.KavTarget
import ru.nortezo.mcc.assignables.model.entity.KioskTarget
import ru.nortezo.mcc.assignables.model.entity.KnoxApnTarget
import ru.nortezo.mcc.assignables.model.entity.KnoxContainerPasswordPoliciesTarget
import ru.nortezo.mcc.assignables.model.entity.KnoxContainerRestrictionsTarget
import ru.nortezo.mcc.assignables.model.entity.KnoxDeviceRestrictionsTarget
import ru.nortezo.mcc.assignables.model.entity.KnoxExchangeTarget
import ru.nortezo.mcc.assignables.model.entity.KnoxKioskTarget
import ru.nortezo.mcc.assignables.model.entity.MonitorConfigTarget
import ru.nortezo.mcc.assignables.model.entity.KnoxDateTimeTarget
import ru.nortezo.mcc.assignables.model.entity.NetworkRestrictionsTarget
import ru.nortezo.mcc.assignables.model.entity.OwnerDeviceRestrictionsTarget
import ru.nortezo.mcc.assignables.model.entity.OwnerKioskTarget
import ru.nortezo.mcc.assignables.model.entity.ShortcutTarget
import ru.nortezo.mcc.assignables.model.entity.WifiTarget
import ru.nortezo.mcc.configuration.domain.repository.MonitorSettingsRepository
import ru.nortezo.mcc.directboot.domain.repository.BootInfoRepository
import ru.nortezo.mcc.info.domain.DeviceInfo
import ru.nortezo.mcc.info.domain.MonitorInfo
import ru.nortezo.mcc.lifecycle.phase.domain.model.MonitorLifecyclePhase

class AssignableHandlerResolver(
    knoxInfo: KnoxInfo,
    monitorInfo: MonitorInfo,
    checkIsScreenLockActiveUseCase: CheckIsScreenLockActiveUseCase,
    sourceHolderRepositoryFactory: SourceHolderRepositoryFactory,
    appRuleMapper: AppRuleMapper,
    bootInfoRepository: BootInfoRepository,
    phaseRepository: PhaseRepository
) : AssignableResolver {
    val knoxInfo: KnoxInfo
    val monitorInfo: MonitorInfo
    val checkIsScreenLockActiveUseCase: CheckIsScreenLockActiveUseCase
    val sourceHolderRepositoryFactory: SourceHolderRepositoryFactory
    val appRuleMapper: AppRuleMapper
    val bootInfoRepository: BootInfoRepository
    val phaseRepository: PhaseRepository

    init {
        this.knoxInfo = knoxInfo
        this.monitorInfo = monitorInfo
        this.checkIsScreenLockActiveUseCase = checkIsScreenLockActiveUseCase
        this.sourceHolderRepositoryFactory = sourceHolderRepositoryFactory
        this.appRuleMapper = appRuleMapper
        this.bootInfoRepository = bootInfoRepository
        this.phaseRepository = phaseRepository
    }

    /**
     * The boot-completed check runs first and wins over the Compliance phase. Both win over the
     * per-type table, so each target gets exactly one handler. In those two states only password
     * policies, owner device restrictions and Knox device restrictions get their own handler, and
     * every other target shares one fallback.
     */
    override fun map(target: AssignableTarget): AssignableHandler {
        if (bootInfoRepository.isBootCompleted) {
            return when (target) {
                is DevicePasswordPoliciesTarget -> StateDbHelpers.PASSWORD_POLICIES_ON_BOOT
                is OwnerDeviceRestrictionsTarget -> ErrorFilter.OWNER_RESTRICTIONS_ON_BOOT
                is KnoxDeviceRestrictionsTarget -> KioskHolderFilter(this, 3)
                else -> DelayMapper.MODE_7
            }
        }
        // Reached only when boot is not reported complete.
        if (phaseRepository.getPhase() == MonitorLifecyclePhase.Compliance) {
            return when (target) {
                is DevicePasswordPoliciesTarget -> ErrorFilter.PASSWORD_POLICIES_ON_COMPLIANCE
                is OwnerDeviceRestrictionsTarget -> CertificateDbSettings.SWITCH_8
                is KnoxDeviceRestrictionsTarget -> KioskHolderFilter(this, 4)
                else -> DelayMapper.MODE_9
            }
        }
        // This when has no else branch, so every AssignableTarget subtype must be listed. A new
        // subtype will not compile until a branch is added here. No class and number pair is
        // reused anywhere in this method.
        return when (target) {
            is AppConfigTarget ->
                AssignableHolderFilter(this, 2)
            is AppRuleTarget ->
                AssignableHolderFilter2(this, 2)
            is ClientCertificateTarget ->
                HolderFilter(this, 3)
            is DevicePasswordPoliciesTarget ->
                DispatchFunction2.PASSWORD_POLICIES
            is KavTarget ->
                DelayMapper.MODE_8
            is KnoxApnTarget ->
                AssignableHolderFilter(this, 3)
            is KnoxContainerPasswordPoliciesTarget ->
                AssignableHolderFilter2(this, 0)
            is KnoxContainerRestrictionsTarget ->
                HolderFilter(this, 0)
            is KnoxDateTimeTarget ->
                KioskHolderFilter(this, 0)
            is KnoxDeviceRestrictionsTarget ->
                AssignableHolderPredicate(this, 0)
            is KnoxExchangeTarget ->
                AssignableHolderFilter(this, 0)
            is KnoxKioskTarget ->
                ErrorFilter.KNOX_KIOSK
            is MonitorConfigTarget ->
                CertificateDbSettings.SWITCH_7
            is NetworkRestrictionsTarget ->
                KioskHolderFilter(this, 1)
            is OwnerDeviceRestrictionsTarget ->
                DelayMapper.MODE_6
            is OwnerKioskTarget ->
                StateDbHelpers.OWNER_KIOSK
            is ShortcutTarget ->
                HolderFilter(this, 1)
            is WifiTarget ->
                AssignableHolderPredicate(this, 1)
            is KioskTarget ->
                AssignableHolderFilter2(this, 1)
        }
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0 // 0x0
    }
}
