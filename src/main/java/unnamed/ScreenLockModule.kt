/*
 * Wires the screen lock and kiosk feature. Each method builds one repository, policy, use case or
 * view model from arguments, so the caller must build them in dependency order. Two
 * DirectBoot-aware config factories come first and feed the kiosk and screen lock repositories,
 * and many builders then take the screen lock repository. Settings are applied by
 * ScreenLockSettingsApplier over a resolver made from three supervisors. Lock, unlock and remove
 * use cases sit on top of it, and the restore and on-ready tasks sit on top of the lock use case.
 */
package unnamed

import android.content.Context
import ru.nortezo.mcc.directboot.domain.repository.BootInfoRepository
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory
import ru.nortezo.mcc.eventbus.EventBus
import ru.nortezo.mcc.info.domain.DeviceInfo
import ru.nortezo.mcc.info.domain.MonitorInfo
import ru.nortezo.mcc.util.base64.Base64Utils

/**
 * Has no fields. Methods that call a constructor directly return a new object on each call, so
 * sharing one instance is up to the caller.
 */
class ScreenLockModule {

    /**
     * Gives the kiosk config a DirectBoot-aware lazy factory whose data source
     * KioskConfigPrefsFactory creates from SharedPreferences, under the main file name
     * KioskConfigDataSource.
     */
    fun createKioskConfigFactory(
        context: Context,
        deviceInfo: DeviceInfo,
        bootInfoRepository: BootInfoRepository
    ): DirectBootAwareLazyFactory<KioskConfigDataSource> {
        return DirectBootLazyFactoryImpl.FACTORY.create(
            context = context,
            deviceInfo = deviceInfo,
            bootInfoRepository = bootInfoRepository,
            mainDataSourceFileName = "KioskConfigDataSource",
            createDataSource = KioskConfigPrefsFactory
        )
    }

    /**
     * Same construction as the kiosk factory, but the data source comes from
     * ScreenLockPrefsFactory and the main file name is ScreenLockConfigDataSourceImpl, distinct
     * from the kiosk one.
     */
    fun createScreenLockConfigFactory(
        context: Context,
        deviceInfo: DeviceInfo,
        bootInfoRepository: BootInfoRepository
    ): DirectBootAwareLazyFactory<ScreenLockConfigDataSource> {
        return DirectBootLazyFactoryImpl.FACTORY.create(
            context = context,
            deviceInfo = deviceInfo,
            bootInfoRepository = bootInfoRepository,
            mainDataSourceFileName = "ScreenLockConfigDataSourceImpl",
            createDataSource = ScreenLockPrefsFactory
        )
    }

    /**
     * Wraps the factory from createScreenLockConfigFactory; the result is the
     * screenLockConfigRepository that many builders below take.
     */
    fun createScreenLockConfigRepository(
        dsFactory: DirectBootAwareLazyFactory<ScreenLockConfigDataSource>
    ): ScreenLockConfigRepository =
        ScreenLockConfigRepositoryImpl(dsFactory)

    /**
     * Returns a ScreenLockRootViewModel built from the screen lock repository, router and event
     * bus.
     */
    fun createScreenLockRouterUseCase(
        screenLockConfigRepository: ScreenLockConfigRepository,
        router: ScreenLockRouter,
        eventBus: EventBus
    ): ScreenLockRootViewModel = ScreenLockRootViewModel(
        screenLockConfigRepository = screenLockConfigRepository,
        router = router,
        eventBus = eventBus
    )

    /**
     * Returns ScreenLockEnabledChecker as the ScreenLockChecker, over the screen lock config
     * repository.
     */
    fun createScreenLockStateUseCase(
        screenLockConfigRepository: ScreenLockConfigRepository
    ): ScreenLockChecker = ScreenLockEnabledChecker(
        screenLockConfigRepository = screenLockConfigRepository
    )

    /**
     * Takes the kiosk factory from createKioskConfigFactory, not the screen lock one, and wraps it
     * in KioskConfigRepositoryImpl.
     */
    fun createScreenLockDataSourceRepository(
        dsFactory: DirectBootAwareLazyFactory<KioskConfigDataSource>
    ): KioskRepository = KioskConfigRepositoryImpl(
        dsFactory
    )

    /**
     * Builds a NetworkSettingsViewModel. shortcutRepository is passed on as
     * kioskShortcutRepository, and every other argument goes under its own name.
     */
    fun createShortcutLaunchUseCase(
        context: Context,
        screenLockConfigRepository: ScreenLockConfigRepository,
        eventBus: EventBus,
        appLauncherFactory: AppLauncherFactory,
        appRouter: ScreenLockRouter,
        shortcutRepository: ShortcutRepository,
        monitorInfo: MonitorInfo,
        applicationResolutionRepository: ApplicationResolutionRepository,
        base64Utils: Base64Utils,
        kioskEventRepository: KioskEventRepository
    ): NetworkSettingsViewModel = NetworkSettingsViewModel(
        context = context,
        screenLockConfigRepository = screenLockConfigRepository,
        eventBus = eventBus,
        appLauncherFactory = appLauncherFactory,
        appRouter = appRouter,
        kioskShortcutRepository = shortcutRepository,
        monitorInfo = monitorInfo,
        applicationResolutionRepository = applicationResolutionRepository,
        base64Utils = base64Utils,
        kioskEventRepository = kioskEventRepository
    )

    /**
     * Returns a ContextHolder wrapping the given Context.
     */
    fun createSystemInfoProvider(
        context: Context
    ): ContextHolder = ContextHolder(
        context = context
    )

    /**
     * The resulting EmergencyDialerLauncher is needed both by createEmergencyDialerStateUseCase
     * and by createApplyScreenLockSettingsUseCase.
     */
    fun createEmergencyDialerPolicy(context: Context): EmergencyDialerPolicy =
        EmergencyDialerLauncher(
            context = context
        )

    /**
     * Builds FullLockdownViewModel from the emergency dialer policy and the screen lock
     * repository.
     */
    fun createEmergencyDialerStateUseCase(
        emergencyDialerPolicy: EmergencyDialerPolicy,
        screenLockConfigRepository: ScreenLockConfigRepository,
    ): FullLockdownViewModel = FullLockdownViewModel(
        emergencyDialerPolicy = emergencyDialerPolicy,
        screenLockConfigRepository = screenLockConfigRepository
    )

    /**
     * Returns the kiosk's display settings view model, on the system settings' display repository
     * (ContextRepositoryFactory).
     */
    fun createBrightnessSettingsViewModel(
        context: Context,
        eventBus: EventBus,
        router: ScreenLockRouter
    ): BrightnessSettingsViewModel = BrightnessSettingsViewModel(
        displaySettingsRepository = ContextRepositoryFactory().getInstance(context),
        context = context,
        eventBus = eventBus,
        router = router
    )

    /**
     * Needs no dependencies; createApplyScreenLockSettingsUseCase takes the result as
     * screenLockConfigToSettingsMapper.
     */
    fun createScreenLockConfigMapper(): ScreenLockConfigMapper =
        ScreenLockConfigMapperImpl()

    /**
     * Builds the Context-backed presenter; in this module only createLockScreenUseCase takes it.
     */
    fun createScreenLockPresenter(context: Context): ScreenLockPresenter =
        ScreenLockPresenter(
            context = context
        )

    /**
     * Hands apiResolutionFactory and the supervisors from the default, knox and owner builders to
     * ScreenLockSettingsResolverImpl. All three share the ScreenLockSettingsSupervisor type, so a
     * swapped argument would still compile; only the parameter names keep them apart.
     */
    fun createSettingsSupervisorFactory(
        apiResolutionFactory: FrameworkApiResolver3,
        defaultScreenLockSettingsSupervisor: ScreenLockSettingsSupervisor,
        knoxScreenLockSettingsSupervisor: ScreenLockSettingsSupervisor,
        ownerScreenLockSettingsSupervisor: ScreenLockSettingsSupervisor
    ): ResolutionStrategyProvider =
        ScreenLockSettingsResolverImpl(
            apiResolutionFactory = apiResolutionFactory,
            defaultScreenLockSettingsSupervisor = defaultScreenLockSettingsSupervisor,
            knoxScreenLockSettingsSupervisor = knoxScreenLockSettingsSupervisor,
            ownerScreenLockSettingsSupervisor = ownerScreenLockSettingsSupervisor
        )

    /**
     * Builds SendScreenLockStateEventUseCaseImpl over the config and event repositories; the
     * unlock, lock and remove builders each take the result.
     */
    fun createSendCurrentStateEventUseCase(
        screenLockConfigRepository: ScreenLockConfigRepository,
        screenLockEventRepository: ScreenLockEventRepository
    ): SendCurrentScreenLockStateEventUseCase =
        SendScreenLockStateEventUseCaseImpl(
            screenLockConfigRepository = screenLockConfigRepository,
            screenLockEventRepository = screenLockEventRepository
        )

    /**
     * Needs the results of createMaybeChangeScreenLockStateUseCase,
     * createApplyScreenLockSettingsUseCase and createSendCurrentStateEventUseCase, so those are
     * built first. Its own result feeds createLockScreenUseCase.
     */
    fun createUnlockScreenUseCase(
        screenLockConfigRepository: ScreenLockConfigRepository,
        maybeChangeScreenLockComponentStateUseCase: MaybeChangeScreenLockComponentStateUseCase,
        applyScreenLockSettingsUseCase: ApplyScreenLockSettingsUseCase,
        sendCurrentScreenLockStateEventUseCase: SendCurrentScreenLockStateEventUseCase
    ): UnlockScreenUseCase =
        UnlockScreenUseCaseImpl(
            screenLockConfigRepository = screenLockConfigRepository,
            maybeChangeScreenLockComponentStateUseCase = maybeChangeScreenLockComponentStateUseCase,
            applyScreenLockSettingsUseCase = applyScreenLockSettingsUseCase,
            sendCurrentScreenLockStateEventUseCase = sendCurrentScreenLockStateEventUseCase
        )

    /**
     * Returns AdditionalKioskAppsPolicyImpl, which takes no dependencies.
     */
    fun createAdditionalKioskAppsPolicy(): AdditionalKioskAppsPolicy =
        AdditionalKioskAppsPolicyImpl()

    /**
     * ScreenLockSettingsApplier receives the mapper, the emergency dialer and password policies,
     * the additional apps policy, the resolver from createSettingsSupervisorFactory and
     * monitorInfo. The unlock, lock and remove use cases all depend on it.
     */
    fun createApplyScreenLockSettingsUseCase(
        screenLockConfigRepository: ScreenLockConfigRepository,
        screenLockConfigToSettingsMapper: ScreenLockConfigMapper,
        emergencyDialerPolicy: EmergencyDialerPolicy,
        passwordSettingsPolicy: PasswordPackageResolver,
        additionalKioskAppsPolicy: AdditionalKioskAppsPolicy,
        screenLockSettingsSupervisorFactory: ResolutionStrategyProvider,
        monitorInfo: MonitorInfo
    ): ApplyScreenLockSettingsUseCase =
        ScreenLockSettingsApplier(
            screenLockConfigRepository = screenLockConfigRepository,
            screenLockConfigToSettingsMapper = screenLockConfigToSettingsMapper,
            emergencyDialerPolicy = emergencyDialerPolicy,
            passwordSettingsPolicy = passwordSettingsPolicy,
            additionalKioskAppsPolicy = additionalKioskAppsPolicy,
            screenLockSettingsSupervisorFactory = screenLockSettingsSupervisorFactory,
            monitorInfo = monitorInfo
        )

    /**
     * The resulting WizardStateCheckerImpl is taken by createLockScreenUseCase as
     * checkIsWizardActiveUseCase.
     */
    fun createComponentStateUseCase(
        componentStateSupervisor: ComponentStateController
    ): WizardStateChecker = WizardStateCheckerImpl(
        componentStateSupervisor = componentStateSupervisor
    )

    /**
     * Default supervisor for createSettingsSupervisorFactory, an UnsupportedScreenLockController
     * with no dependencies.
     */
    fun createDefaultScreenLockSupervisor(): ScreenLockSettingsSupervisor =
        UnsupportedScreenLockController()

    /**
     * Builds ExitKioskViewModel from the result of createRemoveKioskScreenLockUseCase and the
     * event bus.
     */
    fun createKioskLockRemovalHandler(
        removeKioskScreenLockUseCase: RemoveKioskScreenLockUseCase,
        eventBus: EventBus
    ): ExitKioskViewModel = ExitKioskViewModel(
        removeKioskScreenLockUseCase = removeKioskScreenLockUseCase,
        eventBus = eventBus
    )

    /**
     * Builds the supervisor passed as knoxScreenLockSettingsSupervisor; the
     * checkIsAppLaunchableUseCase parameter goes in as appInstalledCheckerFactory.
     */
    fun createKnoxScreenLockSupervisor(
        context: Context,
        checkIsAppLaunchableUseCase: AppInstalledCheckerFactory
    ): ScreenLockSettingsSupervisor = ScreenLockSupervisor(
        context = context,
        appInstalledCheckerFactory = checkIsAppLaunchableUseCase

    )

    /**
     * Has the most parameters in this module: besides the apply, component state and send state
     * use cases, it needs the unlock use case and the presenter, so it is built after all of them.
     * Its result feeds createScreenLockLifecycleUseCase and createLockScreenOnReadyUseCase.
     */
    fun createLockScreenUseCase(
        screenLockConfigRepository: ScreenLockConfigRepository,
        maybeChangeScreenLockComponentStateUseCase: MaybeChangeScreenLockComponentStateUseCase,
        applyScreenLockSettingsUseCase: ApplyScreenLockSettingsUseCase,
        unlockScreenUseCase: UnlockScreenUseCase,
        screenLockPresenter: ScreenLockPresenter,
        sendCurrentScreenLockStateEventUseCase: SendCurrentScreenLockStateEventUseCase,
        settingsUiConfigRepository: SettingsUiConfigRepository,
        monitorInfo: MonitorInfo,
        deviceInfo: DeviceInfo,
        eventBus: EventBus,
        checkIsWizardActiveUseCase: WizardStateChecker
    ): LockScreenUseCase = ScreenLockUseCaseImpl(
        screenLockConfigRepository = screenLockConfigRepository,
        maybeChangeScreenLockComponentStateUseCase = maybeChangeScreenLockComponentStateUseCase,
        applyScreenLockSettingsUseCase = applyScreenLockSettingsUseCase,
        unlockScreenUseCase = unlockScreenUseCase,
        screenLockPresenter = screenLockPresenter,
        sendCurrentScreenLockStateEventUseCase = sendCurrentScreenLockStateEventUseCase,
        settingsUiConfigRepository = settingsUiConfigRepository,
        monitorInfo = monitorInfo,
        deviceInfo = deviceInfo,
        eventBus = eventBus,
        checkIsWizardActiveUseCase = checkIsWizardActiveUseCase
    )

    /**
     * Combines the repository with the policy made by createScreenLockComponentStatePolicy.
     */
    fun createMaybeChangeScreenLockStateUseCase(
        screenLockConfigRepository: ScreenLockConfigRepository,
        screenLockComponentStatePolicy: ScreenLockComponentStatePolicy
    ): MaybeChangeScreenLockComponentStateUseCase =
        MaybeChangeScreenLockComponentStateUseCaseImpl(
            screenLockConfigRepository = screenLockConfigRepository,
            screenLockComponentStatePolicy = screenLockComponentStatePolicy
        )

    /**
     * Returns ScreenLockRestorer as the MaybeRestoreScreenLockUseCase, built on the lock use case.
     */
    fun createScreenLockLifecycleUseCase(
        screenLockConfigRepository: ScreenLockConfigRepository,
        lockScreenUseCase: LockScreenUseCase
    ): MaybeRestoreScreenLockUseCase = ScreenLockRestorer(
        screenLockConfigRepository = screenLockConfigRepository,
        lockScreenUseCase = lockScreenUseCase
    )

    /**
     * Builds the supervisor passed as ownerScreenLockSettingsSupervisor, a ScreenLockPolicy on the
     * Context and device info.
     */
    fun createOwnerScreenLockSupervisor(
        context: Context,
        deviceInfo: DeviceInfo
    ): ScreenLockSettingsSupervisor =
        ScreenLockPolicy(
            context = context,
            deviceInfo = deviceInfo
        )

    /**
     * createApplyScreenLockSettingsUseCase takes the result as passwordSettingsPolicy.
     */
    fun createPasswordSettingsPolicy(context: Context): PasswordPackageResolver =
        DevicePasswordPackageResolver(
            context = context
        )

    /**
     * Takes the ScreenLockConfigListener from createRemoveScreenLockUseCase as its
     * removeScreenLockUseCase, so that builder runs first.
     */
    fun createRemoveKioskScreenLockUseCase(
        screenLockConfigRepository: ScreenLockConfigRepository,
        removeScreenLockUseCase: ScreenLockConfigListener
    ): RemoveKioskScreenLockUseCase = RemoveKioskScreenLockUseCaseImpl(
        screenLockConfigRepository = screenLockConfigRepository,
        removeScreenLockUseCase = removeScreenLockUseCase
    )

    /**
     * Returns RemoveScreenLockUseCaseImpl typed as ScreenLockConfigListener, over the apply,
     * component state and send state use cases.
     */
    fun createRemoveScreenLockUseCase(
        screenLockConfigRepository: ScreenLockConfigRepository,
        applyScreenLockSettingsUseCase: ApplyScreenLockSettingsUseCase,
        maybeChangeScreenLockComponentStateUseCase: MaybeChangeScreenLockComponentStateUseCase,
        sendCurrentScreenLockStateEventUseCase: SendCurrentScreenLockStateEventUseCase,
    ): ScreenLockConfigListener = RemoveScreenLockUseCaseImpl(
        screenLockConfigRepository = screenLockConfigRepository,
        applyScreenLockSettingsUseCase = applyScreenLockSettingsUseCase,
        maybeChangeScreenLockComponentStateUseCase = maybeChangeScreenLockComponentStateUseCase,
        sendCurrentScreenLockStateEventUseCase = sendCurrentScreenLockStateEventUseCase
    )

    /**
     * Builds the Context-backed policy consumed by createMaybeChangeScreenLockStateUseCase.
     */
    fun createScreenLockComponentStatePolicy(context: Context): ScreenLockComponentStatePolicy =
        ScreenLockComponentStatePolicyImpl(
            context = context
        )

    /**
     * Returns KioskScreenLockChecker as the CheckIsKioskScreenLockActiveUseCase, depending only on
     * the screen lock repository.
     */
    fun createScreenLockAuthPolicy(
        screenLockConfigRepository: ScreenLockConfigRepository
    ): CheckIsKioskScreenLockActiveUseCase =
        KioskScreenLockChecker(
            screenLockConfigRepository = screenLockConfigRepository
        )

    /**
     * Depends on the screen lock repository alone.
     */
    fun createScreenLockCheckUseCase(
        screenLockConfigRepository: ScreenLockConfigRepository
    ): GetCurrentKioskScreenLockConfigUseCase = GetCurrentKioskScreenLockConfigUseCaseImpl(
        screenLockConfigRepository = screenLockConfigRepository
    )

    /**
     * Returns ScreenLockEnforcer as the ScreenLockTask, over the repository and the lock use case
     * from createLockScreenUseCase.
     */
    fun createLockScreenOnReadyUseCase(
        screenLockConfigRepository: ScreenLockConfigRepository,
        lockScreenUseCase: LockScreenUseCase
    ): ScreenLockTask = ScreenLockEnforcer(
        screenLockConfigRepository = screenLockConfigRepository,
        lockScreenUseCase = lockScreenUseCase
    )
}
