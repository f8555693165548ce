package unnamed

import android.content.Context
import ru.nortezo.mcc.directboot.domain.repository.BootInfoRepository
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory
import ru.nortezo.mcc.eventbus.EventBus
import ru.nortezo.mcc.info.domain.DeviceInfo
import ru.nortezo.mcc.info.domain.MonitorInfo
import ru.nortezo.mcc.util.base64.Base64Utils

/**
 * The rest of ScreenLockModule (not built): the factories whose types are not in the build yet
 * (lock-screen use cases, screen-lock supervisors and policies, exit-kiosk and full-lockdown view
 * models). They move back into ScreenLockModule.kt as those types come in.
 */
class ScreenLockModule {    fun createScreenLockConfigMapper(): ScreenLockConfigMapper =
        ScreenLockConfigMapperImpl()

    fun createScreenLockPresenter(context: Context): ScreenLockPresenterContract =
        ScreenLockPresenter(
            context = context
        )

    /**
     * The resolver gets all three supervisors plus apiResolutionFactory. The parameters map to
     * defaultSupervisor, knoxSupervisor and ownerSupervisor in that order.
     */
    fun createSettingsSupervisorFactory(
        apiResolutionFactory: FrameworkApiResolver3,
        defaultScreenLockSettingsSupervisor: ScreenLockController2,
        knoxScreenLockSettingsSupervisor: ScreenLockSettingsApplier2,
        ownerScreenLockSettingsSupervisor: OwnerScreenLockSettingsSupervisor
    ): ResolutionStrategyProvider =
        ScreenLockSettingsResolverImpl(
            apiResolutionFactory = apiResolutionFactory,
            defaultSupervisor = defaultScreenLockSettingsSupervisor,
            knoxSupervisor = knoxScreenLockSettingsSupervisor,
            ownerSupervisor = ownerScreenLockSettingsSupervisor
        )

    fun createSendCurrentStateEventUseCase(
        screenLockConfigRepository: ScreenLockConfigRepository,
        screenLockEventRepository: ScreenLockEventRepository
    ): SendCurrentScreenLockStateEventUseCase =
        SendScreenLockStateEventUseCaseImpl(
            screenLockConfigRepository = screenLockConfigRepository,
            screenLockEventRepository = screenLockEventRepository
        )

    /**
     * Unlock depends on the apply, maybe-change and send-state use cases. Those must be built
     * before it.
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

    fun createAdditionalKioskAppsPolicy(): AdditionalKioskAppsPolicy =
        AdditionalKioskAppsPolicyImpl()

    /**
     * Gathers the mapper, the three policies and the supervisor resolver. The resolver is passed
     * on as screenLockSettingsSolver.
     */
    fun createApplyScreenLockSettingsUseCase(
        screenLockConfigRepository: ScreenLockConfigRepository,
        screenLockConfigToSettingsMapper: ScreenLockConfigMapper,
        emergencyDialerPolicy: EmergencyDialerPolicy,
        passwordSettingsPolicy: PasswordSettingsPolicy,
        additionalKioskAppsPolicy: AdditionalKioskAppsPolicy,
        screenLockSettingsSupervisorFactory: ResolutionStrategyProvider,
        monitorInfo: MonitorInfo
    ): ApplyScreenLockSettingsUseCase =
        ScreenLockSettingsApplier(
            screenLockConfigRepository = screenLockConfigRepository,
            screenLockConfigMapper = screenLockConfigToSettingsMapper,
            emergencyDialerPolicy = emergencyDialerPolicy,
            passwordSettingsPolicy = passwordSettingsPolicy,
            additionalKioskAppsPolicy = additionalKioskAppsPolicy,
            screenLockSettingsSolver = screenLockSettingsSupervisorFactory,
            monitorInfo = monitorInfo
        )

    fun createScreenLockAuthPolicy(
        screenLockConfigRepository: ScreenLockConfigRepository
    ): CheckIsKioskScreenLockActiveUseCase =
        KioskScreenLockChecker(
            screenLockConfigRepository = screenLockConfigRepository
        )

    fun createScreenLockSwitchUseCase(
        screenLockConfigRepository: ScreenLockConfigRepository
    ): ScreenLockSwitchUseCase = ScreenLockCombiner(
        screenLockConfigRepository = screenLockConfigRepository
    )

    /**
     * componentStateSupervisor is passed on as wizardStateController.
     */
    fun createComponentStateUseCase(
        componentStateSupervisor: ComponentStateController
    ): WizardStateChecker = WizardStateCheckerImpl(
        wizardStateController = componentStateSupervisor
    )

    /**
     * The default supervisor is always UnsupportedScreenLockController.
     */
    fun createDefaultScreenLockSupervisor(): ScreenLockController2 =
        UnsupportedScreenLockController()

    /**
     * Returns ExitKioskViewModel. It needs a RemoveKioskScreenLockUseCase, so
     * createRemoveKioskScreenLockUseCase comes first.
     */
    fun createKioskLockRemovalHandler(
        removeKioskScreenLockUseCase: RemoveKioskScreenLockUseCase,
        eventBus: EventBus
    ): ExitKioskViewModel = ExitKioskViewModel(
        removeKioskScreenLockUseCase = removeKioskScreenLockUseCase,
        eventBus = eventBus
    )

    fun createScreenLockCheckUseCase(
        screenLockConfigRepository: ScreenLockConfigRepository
    ): GetCurrentKioskScreenLockConfigUseCase = KioskScreenLockConfigProvider(
        screenLockConfigRepository = screenLockConfigRepository
    )

    /**
     * checkIsAppLaunchableUseCase is passed on as appInstalledCheckerFactory.
     */
    fun createKnoxScreenLockSupervisor(
        context: Context,
        checkIsAppLaunchableUseCase: AppInstalledCheckerFactory
    ): ScreenLockSettingsApplier2 = ScreenLockSupervisor(
        context = context,
        appInstalledCheckerFactory = checkIsAppLaunchableUseCase

    )

    /**
     * Needs an UnlockScreenUseCase, so createUnlockScreenUseCase must run first. The result in
     * turn feeds the restorer and the enforcer.
     */
    fun createLockScreenUseCase(
        screenLockConfigRepository: ScreenLockConfigRepository,
        maybeChangeScreenLockComponentStateUseCase: MaybeChangeScreenLockComponentStateUseCase,
        applyScreenLockSettingsUseCase: ApplyScreenLockSettingsUseCase,
        unlockScreenUseCase: UnlockScreenUseCase,
        screenLockPresenter: ScreenLockPresenterContract,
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

    fun createMaybeChangeScreenLockStateUseCase(
        screenLockConfigRepository: ScreenLockConfigRepository,
        screenLockComponentStatePolicy: ScreenLockComponentStatePolicy
    ): MaybeChangeScreenLockComponentStateUseCase =
        MaybeChangeScreenLockComponentStateUseCaseImpl(
            screenLockRepository = screenLockConfigRepository,
            screenLockComponentStatePolicy = screenLockComponentStatePolicy
        )

    /**
     * Wraps the same LockScreenUseCase as createLockScreenOnReadyUseCase when given the same
     * instance.
     */
    fun createScreenLockLifecycleUseCase(
        screenLockConfigRepository: ScreenLockConfigRepository,
        lockScreenUseCase: LockScreenUseCase
    ): MaybeRestoreScreenLockUseCase = ScreenLockRestorer(
        screenLockConfigRepository = screenLockConfigRepository,
        lockScreenUseCase = lockScreenUseCase
    )

    fun createOwnerScreenLockSupervisor(
        context: Context,
        deviceInfo: DeviceInfo
    ): OwnerScreenLockSettingsSupervisor =
        ScreenLockPolicy(
            context = context,
            deviceInfo = deviceInfo
        )

    fun createPasswordSettingsPolicy(context: Context): PasswordSettingsPolicy =
        DevicePasswordPackageResolver(
            context = context
        )

    fun createLockScreenOnReadyUseCase(
        screenLockConfigRepository: ScreenLockConfigRepository,
        lockScreenUseCase: LockScreenUseCase
    ): ScreenLockEnforcerUseCase = ScreenLockEnforcer(
        screenLockConfigRepository = screenLockConfigRepository,
        lockScreenUseCase = lockScreenUseCase
    )

    /**
     * Needs the ScreenLockConfigListener from createRemoveScreenLockUseCase, which must be built
     * first.
     */
    fun createRemoveKioskScreenLockUseCase(
        screenLockConfigRepository: ScreenLockConfigRepository,
        removeScreenLockUseCase: ScreenLockConfigListener
    ): RemoveKioskScreenLockUseCase = RemoveKioskScreenLockUseCase2(
        screenLockConfigRepository = screenLockConfigRepository,
        removeScreenLockUseCase = removeScreenLockUseCase
    )

    /**
     * Takes the same three use cases as unlock. They must exist before this is called.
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

    fun createScreenLockComponentStatePolicy(context: Context): ScreenLockComponentStatePolicy =
        ScreenLockComponentStatePolicyImpl(
            context = context
        )
}
