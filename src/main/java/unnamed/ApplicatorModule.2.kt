/*
 * ApplicatorModule as written (not built; its built part is ApplicatorModule.kt): the other
 * applicators' factories wait here until their applicators and modules are in the build; then
 * they, and the parked arguments of the two tables, move back into ApplicatorModule.kt.
 */
package unnamed

import android.content.Context

import ru.nortezo.mcc.assignables.domain.repository.SourceHolderRepositoryFactory
import ru.nortezo.mcc.configuration.domain.repository.MonitorConfigRepository
import ru.nortezo.mcc.configuration.domain.repository.MonitorSettingsRepository
import ru.nortezo.mcc.directboot.domain.repository.BootInfoRepository
import ru.nortezo.mcc.info.domain.DeviceInfo
import ru.nortezo.mcc.info.domain.MonitorInfo
import ru.nortezo.mcc.security.domain.certificate.parser.CertificateParser

/**
 * Holds no state. Every method just forwards its arguments to one constructor, so a single module
 * instance can be reused and its methods called in any order, except that createProfileApplicator
 * needs the other applicators first.
 */
class ApplicatorModule {

    /**
     * Takes no dependencies, so every call yields a fresh KavApplicator with nothing to share.
     */
    fun createKavApplicator(): KavApplicator {
        return KavApplicator()
    }

    /**
     * Both use cases are forwarded unchanged.
     */
    /**
     * Takes every applicator already built, so each factory it depends on must run first. Each
     * create method returns a new object on every call, so passing one shared instance here and to
     * other consumers is the caller's job. Building a second copy leaves two independent objects.
     */
    fun createProfileApplicator(
        apnApplicator: ApnApplicator,
        appConfigApplicator: AppConfigApplicator,
        appRuleApplicator: AppRuleApplicator,
        clientCertificateApplicator: ClientCertificateApplicator,
        combinedProfileApplicator: CombinedProfileApplicator,
        kavApplicator: KavApplicator,
        dateTimeApplicator: DateTimeApplicator,
        knoxExchangeApplicator: KnoxExchangeApplicator,
        monitorConfigApplicator: MonitorConfigApplicator,
        networkRestrictionsApplicator: NetworkRestrictionsApplicator,
        shortcutApplicator: ShortcutApplicator,
        trustedCertificateApplicator: TrustedCertificateApplicator,
        wifiProfileApplicator: WifiProfileApplicator,
        locationProfileApplicator: LocationProfileApplicator,
        stubApplicator: StubApplicator,
        kioskProfileApplicator: KioskProfileApplicator,
        otaUpdatePolicyProfileApplicator: OtaUpdatePolicyProfileApplicator,
    ): ProfileApplicator {
        // Callers receive only the ProfileApplicator interface. Swapping the implementation
        // changes only this line, as long as the constructor keeps these parameter names.
        return ProfileApplicatorImpl(
            apnApplicator = apnApplicator,
            appConfigApplicator = appConfigApplicator,
            appRuleApplicator = appRuleApplicator,
            clientCertificateApplicator = clientCertificateApplicator,
            combinedProfileApplicator = combinedProfileApplicator,
            kavApplicator = kavApplicator,
            dateTimeApplicator = dateTimeApplicator,
            knoxExchangeApplicator = knoxExchangeApplicator,
            monitorConfigApplicator = monitorConfigApplicator,
            networkRestrictionsApplicator = networkRestrictionsApplicator,
            shortcutApplicator = shortcutApplicator,
            trustedCertificateApplicator = trustedCertificateApplicator,
            wifiProfileApplicator = wifiProfileApplicator,
            locationProfileApplicator = locationProfileApplicator,
            stubApplicator = stubApplicator,
            kioskProfileApplicator = kioskProfileApplicator,
            otaUpdatePolicyProfileApplicator = otaUpdatePolicyProfileApplicator,
        )
    }

    /**
     * Despite the method name, this builds a resolver, not an applicator. The result is exposed as
     * AssignableResolver, so callers cannot reach members that exist only on
     * AssignableHandlerResolver.
     */
    fun createDevicePolicyApplicator(
        knoxInfo: KnoxInfo,
        monitorInfo: MonitorInfo,
        checkIsScreenLockActiveUseCase: ScreenLockChecker,
        sourceHolderRepositoryFactory: SourceHolderRepositoryFactory,
        appRuleMapper: AppRuleMapper,
        bootInfoRepository: BootInfoRepository,
        phaseRepository: PhaseRepository,
    ): AssignableResolver {
        // Every argument is passed by name. Reordering the constructor's parameters does not
        // affect this call, but renaming one breaks the build here.
        return AssignableHandlerResolver(
            knoxInfo = knoxInfo,
            monitorInfo = monitorInfo,
            checkIsScreenLockActiveUseCase = checkIsScreenLockActiveUseCase,
            sourceHolderRepositoryFactory = sourceHolderRepositoryFactory,
            appRuleMapper = appRuleMapper,
            bootInfoRepository = bootInfoRepository,
            phaseRepository = phaseRepository,
        )
    }

    /**
     * Takes both the start and stop polling use cases, while createAppRuleApplicator takes only
     * the start one.
     */
    fun createCombinedProfileApplicator(
        changePolicyStateUseCase: ChangePolicyStateUseCase,
        policyEventRepository: PolicyEventRepository,
        deviceEncryptionManager: DeviceEncryptionManager,
        passwordChangeSupervisor: PasswordChangeSupervisor,
        updatePasswordInventoryInfoUseCase: UpdatePasswordInventoryInfoUseCase,
        containerSupervisor: ContainerSupervisor,
        maybeStopKnoxContainerAppsPollingUseCase: MaybeStopKnoxContainerAppsPollingUseCase,
        maybeStartKnoxContainerAppsPollingUseCase: MaybeStartKnoxContainerAppsPollingUseCase,
        monitorInfo: MonitorInfo,
        knoxInfo: KnoxInfo,
    ): CombinedProfileApplicator {
        return CombinedProfileApplicator(
            changePolicyStateUseCase = changePolicyStateUseCase,
            policyEventRepository = policyEventRepository,
            deviceEncryptionManager = deviceEncryptionManager,
            passwordChangeSupervisor = passwordChangeSupervisor,
            updatePasswordInventoryInfoUseCase = updatePasswordInventoryInfoUseCase,
            containerSupervisor = containerSupervisor,
            maybeStopKnoxContainerAppsPollingUseCase = maybeStopKnoxContainerAppsPollingUseCase,
            maybeStartKnoxContainerAppsPollingUseCase = maybeStartKnoxContainerAppsPollingUseCase,
            monitorInfo = monitorInfo,
            knoxInfo = knoxInfo,
        )
    }

    /**
     * PolicyEventRepository is also a parameter of the combined-profile and kiosk factories.
     */
    fun createDateTimeApplicator(
        applyDateTimeSettingsUseCase: ApplyDateTimeSettingsUseCase,
        policyEventRepository: PolicyEventRepository,
    ): DateTimeApplicator {
        return DateTimeApplicator(
            applyDateTimeSettingsUseCase = applyDateTimeSettingsUseCase,
            policyEventRepository = policyEventRepository,
        )
    }


    /**
     * The Context is forwarded as given. This module neither picks nor wraps it.
     */
    fun createKnoxExchangeApplicator(
        context: Context,
        knoxInfo: KnoxInfo,
    ): KnoxExchangeApplicator {
        return KnoxExchangeApplicator(
            context = context,
            knoxInfo = knoxInfo,
        )
    }

    /**
     * Takes the same SourceHolderRepositoryFactory and AssignableQueue types as the Wi-Fi and
     * app-rule factories. Whether these objects are shared is decided by whoever calls these
     * methods.
     */
    fun createNetworkRestrictionsApplicator(
        mobileDataRestrictionsRepository: MobileDataRestrictionsRepository,
        wifiRestrictionsRepository: WifiRestrictionsRepository,
        applyNetworkRestrictionsUseCase: ApplyNetworkRestrictionsUseCase,
        removeNetworkRestrictionsUseCase: RemoveNetworkRestrictionsUseCase,
        sourceHolderRepositoryFactory: SourceHolderRepositoryFactory,
        assignableQueue: AssignableQueue,
    ): NetworkRestrictionsApplicator {
        return NetworkRestrictionsApplicator(
            mobileDataRestrictionsRepository = mobileDataRestrictionsRepository,
            wifiRestrictionsRepository = wifiRestrictionsRepository,
            applyNetworkRestrictionsUseCase = applyNetworkRestrictionsUseCase,
            removeNetworkRestrictionsUseCase = removeNetworkRestrictionsUseCase,
            sourceHolderRepositoryFactory = sourceHolderRepositoryFactory,
            assignableQueue = assignableQueue,
        )
    }

    /**
     * Shares the CheckIsKioskScreenLockActiveUseCase type with createAppRuleApplicator.
     */
    fun createShortcutApplicator(
        checkIsKioskScreenLockActiveUseCase: CheckIsKioskScreenLockActiveUseCase,
        shortcutSupervisor: ShortcutSupervisor,
        shortcutRepository: ShortcutRepository,
    ): ShortcutApplicator {
        return ShortcutApplicator(
            checkIsKioskScreenLockActiveUseCase = checkIsKioskScreenLockActiveUseCase,
            shortcutSupervisor = shortcutSupervisor,
            shortcutRepository = shortcutRepository,
        )
    }

    /**
     * Takes no dependencies, like createKavApplicator. Each call returns a new StubApplicator.
     */
    fun createStubApplicator(): StubApplicator {
        return StubApplicator()
    }
}
