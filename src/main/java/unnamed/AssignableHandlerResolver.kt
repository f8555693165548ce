/*
 * Picks the handler that decides whether an assignable holder may be applied, based on the
 * target's type and the device state at the moment map is called. map checks
 * bootInfoRepository.isBootCompleted() first, then whether the lifecycle phase is Compliance, and
 * only then consults the full per-target table. In each of the first two states, only three target
 * types get their own handler and every other type shares one constant. Many handlers are built
 * with this resolver and a small integer, so they receive the resolver's dependencies with it. The
 * holder extension isPasswordProtectionSatisfied gates certificate and SCEP content on KNOX
 * reporting a secure device.
 */
package unnamed

import ru.nortezo.mcc.assignables.model.entity.AppConfigTarget
import ru.nortezo.mcc.assignables.model.entity.AssignableTarget
import ru.nortezo.mcc.assignables.model.entity.KavTarget
import ru.nortezo.mcc.assignables.model.entity.KnoxApnTarget
import ru.nortezo.mcc.assignables.model.entity.KnoxExchangeTarget
import ru.nortezo.mcc.assignables.model.entity.LocationTarget
import ru.nortezo.mcc.assignables.model.entity.OtaUpdatePolicyTarget
import ru.nortezo.mcc.assignables.model.entity.OwnerDeviceRestrictionsTarget
import ru.nortezo.mcc.assignables.model.entity.TrustedCertificateTarget
import ru.nortezo.mcc.assignables.model.entity.WifiTarget
import ru.nortezo.mcc.assignables.model.holder.AssignableHolder
import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy
import ru.nortezo.mcc.configuration.domain.repository.MonitorSettingsRepository
import ru.nortezo.mcc.directboot.domain.repository.BootInfoRepository
import ru.nortezo.mcc.info.domain.DeviceInfo
import ru.nortezo.mcc.info.domain.MonitorInfo
import ru.nortezo.mcc.lifecycle.phase.domain.model.MonitorLifecyclePhase
import ru.nortezo.mcc.scep.model.ScepServerConfig
import ru.nortezo.mcc.security.model.certificate.Certificate

/**
 * The preconditions table: the handler that decides whether a holder may be applied now. The
 * handlers and dependencies that are not in the build yet (the other targets' handlers, the
 * certificates' password-protection check and their dependencies) wait in
 * AssignableHandlerResolver.2.kt; until they come in, a holder of those targets is not applied and
 * keeps its pending status, as every target's holder does in the fallback of the boot and
 * Compliance states.
 */
class AssignableHandlerResolver(
    knoxInfo: KnoxInfo,
    monitorInfo: MonitorInfo,
    deviceInfo: DeviceInfo,
    assignableEventRepository: AssignableEventRepository,
    monitorSettingsRepository: MonitorSettingsRepository,
    bootInfoRepository: BootInfoRepository,
    passwordSettingsPolicyFactory: PasswordSettingsPolicyFactory,
    phaseRepository: PhaseRepository,
    val checkIsScreenLockActiveUseCase: CheckIsKioskScreenLockActiveUseCase,
    val sourceHolderRepositoryFactory: ru.nortezo.mcc.assignables.domain.repository.SourceHolderRepositoryFactory,
    val appRuleMapper: AppRuleMapper,
) : AssignableMapper {
    /**
     * These eight are assigned once, in the init block below. Like the three constructor vals,
     * they are public, so any code holding the resolver can read them, including the handlers that
     * map builds with this.
     */
    val knoxInfo: KnoxInfo
    val monitorInfo: MonitorInfo
    val deviceInfo: DeviceInfo
    val assignableEventRepository: AssignableEventRepository
    val monitorSettingsRepository: MonitorSettingsRepository
    val bootInfoRepository: BootInfoRepository
    val passwordSettingsPolicyFactory: PasswordSettingsPolicyFactory
    val phaseRepository: PhaseRepository

    /**
     * Each val declared above without an initializer must be assigned here before construction
     * completes, or the class does not compile.
     */
    init {
        this.knoxInfo = knoxInfo
        this.monitorInfo = monitorInfo
        this.deviceInfo = deviceInfo
        this.assignableEventRepository = assignableEventRepository
        this.monitorSettingsRepository = monitorSettingsRepository
        this.bootInfoRepository = bootInfoRepository
        this.passwordSettingsPolicyFactory = passwordSettingsPolicyFactory
        this.phaseRepository = phaseRepository
    }

    /**
     * map returns a fresh handler for some targets and a shared constant for others. The same
     * target type can map differently by state: KnoxDeviceRestrictionsTarget yields
     * KioskHolderFilter(this, 3) when boot is completed, KioskHolderFilter(this, 4) in Compliance,
     * and AssignableHolderPredicate(this, 0) otherwise.
     */
    override fun map(target: AssignableTarget): AssignableHandler {
        // This check runs before the phase check, so when isBootCompleted() returns true the phase
        // is never read, even if it is Compliance.
        if (bootInfoRepository.isBootCompleted()) {
            return when (target) {
                is ru.nortezo.mcc.assignables.model.entity.DevicePasswordPoliciesTarget -> StateDbHelpers.PASSWORD_POLICIES_ON_BOOT
                is OwnerDeviceRestrictionsTarget -> ErrorFilter.OWNER_RESTRICTIONS_ON_BOOT
                is ru.nortezo.mcc.assignables.model.entity.KnoxDeviceRestrictionsTarget -> KioskHolderFilter(this, 3)
                else -> DelayMapper.MODE_7
            }
        }
        // This is reached only when isBootCompleted() returned false. Every target other than the
        // three listed falls to DelayMapper.MODE_9.
        if (phaseRepository.phase == MonitorLifecyclePhase.Compliance) {
            return when (target) {
                is ru.nortezo.mcc.assignables.model.entity.DevicePasswordPoliciesTarget -> ErrorFilter.PASSWORD_POLICIES_ON_COMPLIANCE
                is OwnerDeviceRestrictionsTarget -> CertificateDbSettings.SWITCH_8
                is ru.nortezo.mcc.assignables.model.entity.KnoxDeviceRestrictionsTarget -> KioskHolderFilter(this, 4)
                else -> DelayMapper.MODE_9
            }
        }
        // Targets reach this full table only when neither state above applies. Branch order
        // matters only if a target matches several types; a target type not listed falls to the
        // handler that always returns false.
        return when (target) {
            is AppConfigTarget ->
                AssignableHolderFilter(this, 2)
            is KavTarget ->
                DelayMapper.MODE_8
            is KnoxApnTarget ->
                AssignableHolderFilter(this, 3)
            is KnoxExchangeTarget ->
                AssignableHolderFilter(this, 0)
            is LocationTarget ->
                AssignableHolderFilter(this, 1)
            is OtaUpdatePolicyTarget ->
                HolderFilter(this, 2)
            is TrustedCertificateTarget ->
                KioskHolderFilter(this, 2)
            is WifiTarget ->
                AssignableHolderPredicate(this, 1)
            is OwnerDeviceRestrictionsTarget ->
                DelayMapper.MODE_6
            is ru.nortezo.mcc.assignables.model.entity.NetworkRestrictionsTarget ->
                KioskHolderFilter(this, 1)
            is ru.nortezo.mcc.assignables.model.entity.KnoxDeviceRestrictionsTarget ->
                AssignableHolderPredicate(this, 0)
            is ru.nortezo.mcc.assignables.model.entity.KnoxDateTimeTarget ->
                KioskHolderFilter(this, 0)
            is ru.nortezo.mcc.assignables.model.entity.ShortcutTarget ->
                HolderFilter(this, 1)
            is ru.nortezo.mcc.assignables.model.entity.AppRuleTarget ->
                AssignableHolderFilter2(this, 2)
            is ru.nortezo.mcc.assignables.model.entity.ClientCertificateTarget ->
                HolderFilter(this, 3)
            // (DispatchFunction2.PASSWORD_POLICIES: the merged hub's acceptAssignable accepts every holder)
            is ru.nortezo.mcc.assignables.model.entity.DevicePasswordPoliciesTarget ->
                AssignableHandler { true }
            is ru.nortezo.mcc.assignables.model.entity.KnoxContainerPasswordPoliciesTarget ->
                AssignableHolderFilter2(this, 0)
            is ru.nortezo.mcc.assignables.model.entity.KnoxContainerRestrictionsTarget ->
                HolderFilter(this, 0)
            is ru.nortezo.mcc.assignables.model.entity.KioskTarget ->
                AssignableHolderFilter2(this, 1)
            is ru.nortezo.mcc.assignables.model.entity.MonitorConfigTarget ->
                CertificateDbSettings.SWITCH_7
            is ru.nortezo.mcc.assignables.model.entity.KnoxKioskTarget ->
                ErrorFilter.KNOX_KIOSK
            is ru.nortezo.mcc.assignables.model.entity.OwnerKioskTarget ->
                StateDbHelpers.OWNER_KIOSK
            // the other targets' handlers wait in AssignableHandlerResolver.2.kt
            else -> AssignableHandler { false }
        }
    }

    // Certificates and SCEP configs can only be installed while KNOX reports password protection
    fun AssignableHolder.isPasswordProtectionSatisfied(): Boolean {
        // A holder counts as certificate content if at least one policy value is a Certificate or
        // a ScepServerConfig. The second scan runs only when the first finds nothing.
        val isContains: Boolean = policies.any { it.value is Certificate } ||
            policies.any { it.value is ScepServerConfig }
        // A holder without such content passes without querying KNOX and without recording any
        // error.
        if (!isContains) {
            return true
        }
        // The PREFER_KNOX strategy selects the KNOX-backed password policy. runCatching turns a
        // failure in create or isDeviceSecureOrNull into null, and ?: false treats that null the
        // same as a null answer, so an unknown state counts as unprotected.
        val isPasswordProtected: Boolean = runCatching {
            passwordSettingsPolicyFactory.create(FrameworkApiResolutionStrategy.PREFER_KNOX).isDeviceSecureOrNull()
        }.getOrNull() ?: false
        // The install error is recorded against all of the holder's assignables, with a fixed code
        // and message, both when the device is reported insecure and when the check failed.
        if (!isPasswordProtected) {
            assignableEventRepository.registerAssignablesInstallError(
                assignables,
                -1000000780,
                "Password protection is required to install certificates (KNOX)"
            )
        }
        // Callers get false in both of those cases and cannot tell them apart from the return
        // value.
        return isPasswordProtected
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0 // 0x0
    }
}
