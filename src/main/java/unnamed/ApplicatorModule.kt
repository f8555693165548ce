/*
 * Builds the applicators and the two resolvers used for assignables by handing the caller's
 * dependencies to one constructor per method. Every argument is passed by parameter name, so
 * reordering a constructor's parameters cannot shift a value into the wrong slot, and renaming one
 * stops this class from compiling until the matching argument is renamed. No method checks, caches
 * or converts anything, so each call yields a new object. Many dependency types recur across
 * methods, and only the caller decides whether those objects share one instance or get separate
 * ones.
 */
package unnamed

import android.content.Context
import io.reactivex.rxjava3.core.Single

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
 * needs the other applicators first. The factories of the applicators that are not in the build
 * yet wait in ApplicatorModule.2.kt.
 */
class ApplicatorModule {

    /**
     * AdvancedDeviceInfo, SourceHolderRepositoryFactory, CheckIsKioskScreenLockActiveUseCase and
     * LockScreenUseCase are also taken by the wifi, device policy, shortcut and kiosk factories
     * below. Passing the same instances to each is how those objects end up reading the same data.
     */
    fun createAppRuleApplicator(
        advancedDeviceInfo: AdvancedDeviceInfo,
        applyCorporateAppRuleUseCase: ApplyCorporateAppRuleUseCase,
        applyPublicAppRuleUseCase: ApplyPublicAppRuleUseCase,
        assignableAppRuleToDomainAppRuleMapper: AppRuleMapper,
        removeAppRuleUseCase: AppRuleHandler,
        maybeStartKnoxContainerAppsPollingUseCase: SourceRepository<Boolean, io.reactivex.rxjava3.core.Single<Unit>>,
        sourceHolderRepositoryFactory: SourceHolderRepositoryFactory,
        getCurrentKioskScreenLockConfigUseCase: GetCurrentKioskScreenLockConfigUseCase,
        checkIsKioskScreenLockActiveUseCase: CheckIsKioskScreenLockActiveUseCase,
        lockScreenUseCase: LockScreenUseCase,
    ): AppRuleApplicator {
        // removeAppRuleUseCase is typed only as AppRuleHandler, and the polling starter only as a
        // SourceRepository from Boolean to Single<Unit>. Any implementation of those contracts
        // fits. The fully qualified Single is the same RxJava type imported above, so one starter
        // object can also be passed to createCombinedProfileApplicator.
        return AppRuleApplicator(
            advancedDeviceInfo = advancedDeviceInfo,
            applyCorporateAppRuleUseCase = applyCorporateAppRuleUseCase,
            applyPublicAppRuleUseCase = applyPublicAppRuleUseCase,
            assignableAppRuleToDomainAppRuleMapper = assignableAppRuleToDomainAppRuleMapper,
            removeAppRuleUseCase = removeAppRuleUseCase,
            maybeStartKnoxContainerAppsPollingUseCase = maybeStartKnoxContainerAppsPollingUseCase,
            sourceHolderRepositoryFactory = sourceHolderRepositoryFactory,
            getCurrentKioskScreenLockConfigUseCase = getCurrentKioskScreenLockConfigUseCase,
            checkIsKioskScreenLockActiveUseCase = checkIsKioskScreenLockActiveUseCase,
            lockScreenUseCase = lockScreenUseCase,
        )
    }

    /**
     * Takes every applicator already built, so each factory it depends on must run first. The
     * ones not in the build yet wait in ApplicatorModule.2.kt.
     */
    fun createProfileApplicator(
        apnApplicator: ApnApplicator,
        appConfigApplicator: AppConfigApplicator,
        knoxExchangeApplicator: KnoxExchangeApplicator,
        trustedCertificateApplicator: TrustedCertificateApplicator,
        otaUpdatePolicyProfileApplicator: OtaUpdatePolicyProfileApplicator,
        wifiProfileApplicator: WifiProfileApplicator,
        locationProfileApplicator: LocationProfileApplicator,
    ): AssignableApplicatorResolver {
        // The concrete AssignableApplicatorSelector is returned under the
        // AssignableApplicatorResolver type, so callers reach only what that type declares. Only
        // these seven applicators reach the selector. The app rule, client certificate, kiosk,
        // monitor config, combined, date time, network restrictions and shortcut applicators built
        // in this class are not passed in by this method.
        return AssignableApplicatorSelector(
            apnApplicator = apnApplicator,
            appConfigApplicator = appConfigApplicator,
            knoxExchangeApplicator = knoxExchangeApplicator,
            trustedCertificateApplicator = trustedCertificateApplicator,
            otaUpdatePolicyProfileApplicator = otaUpdatePolicyProfileApplicator,
            wifiProfileApplicator = wifiProfileApplicator,
            locationProfileApplicator = locationProfileApplicator,
        )
    }

    /**
     * One use case adds or updates and the other removes, so applying and withdrawing an APN each
     * go through their own object.
     */
    fun createApnApplicator(
        addOrUpdateApnUseCase: AddOrUpdateApnUseCase,
        removeApnUseCase: RemoveApnUseCase,
    ): ApnApplicator {
        return ApnApplicator(
            addOrUpdateApnUseCase = addOrUpdateApnUseCase,
            removeApnUseCase = removeApnUseCase,
        )
    }

    /**
     * removeAppRestrictionsUseCase is typed by the broader PolicyApplier contract rather than a
     * use case type of its own. Any PolicyApplier is accepted in that slot, while the set and wipe
     * slots keep their specific types.
     */
    fun createAppConfigApplicator(
        removeAppRestrictionsUseCase: PolicyApplier,
        setAppRestrictionsUseCase: SetAppRestrictionsUseCase,
        wipeAppDataUseCase: WipeAppDataUseCase,
    ): AppConfigApplicator {
        return AppConfigApplicator(
            removeAppRestrictionsUseCase = removeAppRestrictionsUseCase,
            setAppRestrictionsUseCase = setAppRestrictionsUseCase,
            wipeAppDataUseCase = wipeAppDataUseCase,
        )
    }

    /**
     * Despite the method name, this builds a resolver, not an applicator: the preconditions
     * table. Its other dependencies wait, with the handlers that read them, in
     * ApplicatorModule.2.kt and AssignableHandlerResolver.2.kt.
     */
    fun createDevicePolicyApplicator(
        knoxInfo: KnoxInfo,
        monitorInfo: MonitorInfo,
        deviceInfo: DeviceInfo,
        assignableEventRepository: AssignableEventRepository,
        monitorSettingsRepository: MonitorSettingsRepository,
        bootInfoRepository: BootInfoRepository,
        passwordSettingsPolicyFactory: PasswordSettingsPolicyFactory,
        phaseRepository: PhaseRepository,
        checkIsScreenLockActiveUseCase: CheckIsKioskScreenLockActiveUseCase,
        sourceHolderRepositoryFactory: ru.nortezo.mcc.assignables.domain.repository.SourceHolderRepositoryFactory,
        appRuleMapper: AppRuleMapper,
    ): AssignableMapper {
        // The concrete AssignableHandlerResolver is handed back as an AssignableMapper, so callers
        // see only that contract. checkIsScreenLockActiveUseCase has the same type as the kiosk
        // screen lock checks in the app rule and shortcut factories. The fully qualified
        // SourceHolderRepositoryFactory is the same type imported above, so one factory instance
        // can serve here, the app rule, the wifi and the network restrictions applicators.
        return AssignableHandlerResolver(
            knoxInfo = knoxInfo,
            monitorInfo = monitorInfo,
            deviceInfo = deviceInfo,
            assignableEventRepository = assignableEventRepository,
            monitorSettingsRepository = monitorSettingsRepository,
            bootInfoRepository = bootInfoRepository,
            passwordSettingsPolicyFactory = passwordSettingsPolicyFactory,
            phaseRepository = phaseRepository,
            checkIsScreenLockActiveUseCase = checkIsScreenLockActiveUseCase,
            sourceHolderRepositoryFactory = sourceHolderRepositoryFactory,
            appRuleMapper = appRuleMapper,
        )
    }

    /**
     * Unlike every other factory here, this one takes an Android Context, and it forwards it
     * unchanged. The lifetime of the context the applicator receives is therefore whatever the
     * caller supplies.
     */
    fun createKnoxExchangeApplicator(
        context: Context,
        knoxInfo: KnoxInfo,
    ): KnoxExchangeApplicator {
        // The knoxInfo argument goes in under the constructor name config. Renaming either side
        // needs the other changed to match.
        return KnoxExchangeApplicator(
            context = context,
            config = knoxInfo,
        )
    }

    /**
     * LocationConfigurationRepository is also a parameter of createMonitorConfigApplicator. The
     * location and monitor config applicators see the same configuration only if the caller passes
     * the same repository to both.
     */
    fun createLocationProfileApplicator(
        checkLocationProviderAvailableUseCase: CheckLocationProviderAvailableUseCase,
        locationConfigurationRepository: LocationConfigurationRepository,
        locationInfoRepository: LocationInfoRepository,
    ): LocationProfileApplicator {
        return LocationProfileApplicator(
            checkLocationProviderAvailableUseCase = checkLocationProviderAvailableUseCase,
            locationConfigurationRepository = locationConfigurationRepository,
            locationInfoRepository = locationInfoRepository,
        )
    }

    /**
     * The applicator's only dependency is the OTA update policy supervisor passed straight
     * through, so everything it needs must come from that object.
     */
    fun createOtaUpdatePolicyProfileApplicator(
        supervisor: OtaUpdatePolicySupervisor,
    ): OtaUpdatePolicyProfileApplicator {
        return OtaUpdatePolicyProfileApplicator(
            supervisor = supervisor,
        )
    }

    /**
     * Only CA certificate install and uninstall use cases go in here. The client certificate
     * factory below takes its own install and uninstall types, so the two applicators do not share
     * these objects.
     */
    fun createTrustedCertificateApplicator(
        installCaCertificateUseCase: InstallCaCertificateUseCase,
        uninstallCaCertificateUseCase: UninstallCaCertificateUseCase,
    ): TrustedCertificateApplicator {
        return TrustedCertificateApplicator(
            installCaCertificateUseCase = installCaCertificateUseCase,
            uninstallCaCertificateUseCase = uninstallCaCertificateUseCase,
        )
    }

    /**
     * installClientCertificateUseCase is typed CertificateStoreCallback and
     * addCertificateForTargetUseCase is typed CertificateAssigner. The names do not restrict which
     * implementations are accepted.
     */
    fun createClientCertificateApplicator(
        installClientCertificateUseCase: CertificateStoreCallback,
        uninstallClientCertificateUseCase: UninstallClientCertificateUseCase,
        addCertificateForTargetUseCase: CertificateAssigner,
        deleteCertificateForTargetUseCase: DeleteCertificateForTargetUseCase,
    ): ClientCertificateApplicator {
        // The CertificateAssigner and DeleteCertificateForTargetUseCase arguments are the same
        // types the wifi factory takes. When the caller passes one instance of each to both,
        // certificate bindings for targets added or deleted by either applicator go through the
        // same objects.
        return ClientCertificateApplicator(
            installClientCertificateUseCase = installClientCertificateUseCase,
            uninstallClientCertificateUseCase = uninstallClientCertificateUseCase,
            addCertificateForTargetUseCase = addCertificateForTargetUseCase,
            deleteCertificateForTargetUseCase = deleteCertificateForTargetUseCase,
        )
    }

    /**
     * getCertificateForTargetUseCase is typed CertificateResolver. Unlike the client certificate
     * factory, this one also receives a lookup alongside add and delete, plus a CertificateParser.
     */
    fun createWifiProfileApplicator(
        advancedDeviceInfo: AdvancedDeviceInfo,
        addWifiNetworkUseCase: AddWifiNetworkUseCase,
        removeWifiNetworkUseCase: RemoveWifiNetworkUseCase,
        sourceHolderRepositoryFactory: SourceHolderRepositoryFactory,
        assignableQueue: AssignableQueue,
        certificateParser: CertificateParser,
        addCertificateForTargetUseCase: CertificateAssigner,
        getCertificateForTargetUseCase: CertificateResolver,
        deleteCertificateForTargetUseCase: DeleteCertificateForTargetUseCase,
        deviceInfo: DeviceInfo,
    ): WifiProfileApplicator {
        // AssignableQueue is also taken by createNetworkRestrictionsApplicator, and
        // CertificateParser by createMonitorConfigApplicator. Sharing or separating those
        // instances is left to the caller.
        return WifiProfileApplicator(
            advancedDeviceInfo = advancedDeviceInfo,
            addWifiNetworkUseCase = addWifiNetworkUseCase,
            removeWifiNetworkUseCase = removeWifiNetworkUseCase,
            sourceHolderRepositoryFactory = sourceHolderRepositoryFactory,
            assignableQueue = assignableQueue,
            certificateParser = certificateParser,
            addCertificateForTargetUseCase = addCertificateForTargetUseCase,
            getCertificateForTargetUseCase = getCertificateForTargetUseCase,
            deleteCertificateForTargetUseCase = deleteCertificateForTargetUseCase,
            deviceInfo = deviceInfo,
        )
    }

    /**
     * LockScreenUseCase is the same type the app rule factory takes, and PolicyEventRepository is
     * also taken by the combined and date time factories. This applicator additionally gets
     * UnlockScreenUseCase and a policy precondition check, which no other factory here receives.
     */
    fun createKioskProfileApplicator(
        lockScreenUseCase: LockScreenUseCase,
        unlockScreenUseCase: UnlockScreenUseCase,
        checkPolicyPreconditionUseCase: CheckPolicyPreconditionUseCase,
        monitorInfo: MonitorInfo,
        policyEventRepository: PolicyEventRepository,
    ): KioskProfileApplicator {
        // Five named arguments map one to one onto constructor parameters of the same names, with
        // no renaming.
        return KioskProfileApplicator(
            lockScreenUseCase = lockScreenUseCase,
            unlockScreenUseCase = unlockScreenUseCase,
            checkPolicyPreconditionUseCase = checkPolicyPreconditionUseCase,
            monitorInfo = monitorInfo,
            policyEventRepository = policyEventRepository,
        )
    }

    /**
     * Several parameters are named after use cases or repositories but are typed by narrower
     * contracts (SyncTask, MonitorPolicy, AsyncFlagChecker, SimCardStore, MaybeMakeOriginalSimCorporateUseCase,
     * StateRepository). The compiler checks only the type, so any implementation of these
     * interfaces is accepted here. The name does not limit it.
     */
    fun createMonitorConfigApplicator(
        knoxLicensePolicy: KnoxLicensePolicy,
        monitorConfigRepository: MonitorConfigRepository,
        checkUserManagedAppsStatusUseCase: SyncTask,
        createContainerUseCase: CreateContainerUseCase,
        registerInstalledAppsUseCase: MonitorPolicy,
        setLogFileConfigUseCase: LogFileConfigUseCaseContract,
        setLogServerConfigUseCase: SetLogServerConfigUseCase,
        setMdmServerConfigUseCase: SetMdmServerConfigUseCase,
        setRootCheckConfigUseCase: SetRootCheckConfigUseCase,
        setSocketServerConfigUseCase: SetSocketServerConfigUseCase,
        setTelephonyConfigUseCase: SetTelephonyConfigUseCase,
        updateAppInfoCacheUseCase: AsyncFlagChecker,
        simSettingsRepository: SimCardStore,
        maybeMakeOriginalSimCorporateUseCase: MaybeMakeOriginalSimCorporateUseCase,
        monitorInfo: MonitorInfo,
        monitorSettingsRepository: MonitorSettingsRepository,
        locationConfigurationRepository: LocationConfigurationRepository,
        certificateParser: CertificateParser,
    ): MonitorConfigApplicator {
        // Eighteen arguments are forwarded, the most in this class, and each goes by name.
        // setLogFileConfigUseCase is also typed by a contract, LogFileConfigUseCaseContract.
        // MonitorSettingsRepository is shared in type with the device policy factory, and
        // CertificateParser with the wifi factory.
        return MonitorConfigApplicator(
            knoxLicensePolicy = knoxLicensePolicy,
            monitorConfigRepository = monitorConfigRepository,
            checkUserManagedAppsStatusUseCase = checkUserManagedAppsStatusUseCase,
            createContainerUseCase = createContainerUseCase,
            registerInstalledAppsUseCase = registerInstalledAppsUseCase,
            setLogFileConfigUseCase = setLogFileConfigUseCase,
            setLogServerConfigUseCase = setLogServerConfigUseCase,
            setMdmServerConfigUseCase = setMdmServerConfigUseCase,
            setRootCheckConfigUseCase = setRootCheckConfigUseCase,
            setSocketServerConfigUseCase = setSocketServerConfigUseCase,
            setTelephonyConfigUseCase = setTelephonyConfigUseCase,
            updateAppInfoCacheUseCase = updateAppInfoCacheUseCase,
            simSettingsRepository = simSettingsRepository,
            maybeMakeOriginalSimCorporateUseCase = maybeMakeOriginalSimCorporateUseCase,
            monitorInfo = monitorInfo,
            monitorSettingsRepository = monitorSettingsRepository,
            locationConfigurationRepository = locationConfigurationRepository,
            certificateParser = certificateParser,
        )
    }

    /**
     * The start and stop polling dependencies have different types: the starter is a
     * SourceRepository from Boolean to Single<Unit>, the same type as in the app rule factory,
     * while the stopper is a UnitSingleSource. containerSupervisor is typed ConnectionListener,
     * and updatePasswordInventoryInfoUseCase is typed InventoryReportUseCase.
     */
    fun createCombinedProfileApplicator(
        changePolicyStateUseCase: ChangePolicyStateUseCase,
        policyEventRepository: PolicyEventRepository,
        deviceEncryptionManager: DeviceEncryptionManager,
        passwordChangeSupervisor: PasswordChangeSupervisor,
        updatePasswordInventoryInfoUseCase: InventoryReportUseCase,
        containerSupervisor: ConnectionListener,
        maybeStopKnoxContainerAppsPollingUseCase: UnitSingleSource,
        maybeStartKnoxContainerAppsPollingUseCase: SourceRepository<Boolean, Single<Unit>>,
        monitorInfo: MonitorInfo,
        knoxInfo: KnoxInfo,
    ): CombinedProfileApplicator {
        // Both polling objects are handed over as given, so whether starting and stopping act on
        // the same polling depends on the caller wiring matching implementations.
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
     * Only a date and time settings use case and PolicyEventRepository are needed. The event
     * repository type is the same one the kiosk and combined factories take.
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
     * mobileDataRestrictionsRepository is typed MobileDataSetting and
     * removeNetworkRestrictionsUseCase is typed NetworkRestrictionsEnforcerContract, so
     * implementations are chosen by those contracts rather than by the parameter names.
     */
    fun createNetworkRestrictionsApplicator(
        mobileDataRestrictionsRepository: MobileDataSetting,
        wifiRestrictionsRepository: WifiRestrictionsRepository,
        applyNetworkRestrictionsUseCase: ApplyNetworkRestrictionsUseCase,
        removeNetworkRestrictionsUseCase: NetworkRestrictionsEnforcerContract,
        sourceHolderRepositoryFactory: SourceHolderRepositoryFactory,
        assignableQueue: AssignableQueue,
    ): NetworkRestrictionsApplicator {
        // SourceHolderRepositoryFactory and AssignableQueue go in exactly as the wifi factory
        // receives them, so both applicators use whatever instances the caller hands each.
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
     * Declared internal, unlike every other factory here, so only code in the same Kotlin module
     * can build a ShortcutApplicator through this class. shortcutSupervisor is typed Callbacks.
     */
    internal fun createShortcutApplicator(
        checkIsKioskScreenLockActiveUseCase: CheckIsKioskScreenLockActiveUseCase,
        shortcutSupervisor: Callbacks,
        shortcutRepository: ShortcutRepository,
    ): ShortcutApplicator {
        // The kiosk screen lock check forwarded here is the same type the app rule factory and the
        // device policy resolver receive.
        return ShortcutApplicator(
            checkIsKioskScreenLockActiveUseCase = checkIsKioskScreenLockActiveUseCase,
            shortcutSupervisor = shortcutSupervisor,
            shortcutRepository = shortcutRepository,
        )
    }
}
