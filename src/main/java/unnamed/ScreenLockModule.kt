package unnamed

import android.content.Context
import ru.nortezo.mcc.directboot.domain.repository.BootInfoRepository
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory
import ru.nortezo.mcc.eventbus.EventBus
import ru.nortezo.mcc.info.domain.DeviceInfo
import ru.nortezo.mcc.info.domain.MonitorInfo
import ru.nortezo.mcc.util.base64.Base64Utils

/**
 * Factories for the screen-lock and kiosk graph. Most methods construct a new instance on every
 * call, so the caller decides what is shared.
 */
class ScreenLockModule {

    fun createKioskConfigFactory(
        context: Context,
        deviceInfo: DeviceInfo,
        bootInfoRepository: BootInfoRepository
    ): DirectBootAwareLazyFactory<KioskConfigDataSource> {
        // Kiosk config and screen-lock config use different settingsIdentifier strings.
        // KioskConfigPrefsFactory turns the SharedPreferences into the data source.
        return DirectBootLazyFactoryImpl.FACTORY.create(
            context = context,
            deviceInfo = deviceInfo,
            bootInfoRepository = bootInfoRepository,
            mainDataSourceFileName = "KioskConfigDataSource",
            createDataSource = KioskConfigPrefsFactory
        )
    }

    fun createScreenLockConfigFactory(
        context: Context,
        deviceInfo: DeviceInfo,
        bootInfoRepository: BootInfoRepository
    ): DirectBootAwareLazyFactory<ScreenLockConfigDataSource> {
        // The identifier is a string literal, so renaming the class does not change it.
        return DirectBootLazyFactoryImpl.FACTORY.create(
            context = context,
            deviceInfo = deviceInfo,
            bootInfoRepository = bootInfoRepository,
            mainDataSourceFileName = "ScreenLockConfigDataSourceImpl",
            createDataSource = ScreenLockPrefsFactory
        )
    }

    /**
     * The type argument keeps the screen-lock factory from being swapped with the kiosk one.
     */
    fun createScreenLockConfigRepository(
        dsFactory: DirectBootAwareLazyFactory<ScreenLockConfigDataSource>
    ): ScreenLockConfigRepository =
        ScreenLockConfigRepositoryImpl(dsFactory)

    /**
     * Returns a ScreenLockRootViewModel; router is passed on as appRouter.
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

    fun createScreenLockStateUseCase(
        screenLockConfigRepository: ScreenLockConfigRepository
    ): ScreenLockChecker = ScreenLockEnabledChecker(
        screenLockConfigRepository = screenLockConfigRepository
    )

    /**
     * Reads from the kiosk data-source factory, not the screen-lock one. The type argument
     * enforces the pairing.
     */
    fun createScreenLockDataSourceRepository(
        dsFactory: DirectBootAwareLazyFactory<KioskConfigDataSource>
    ): KioskRepository = KioskConfigRepositoryImpl(
        dsFactory
    )

    /**
     * Returns NetworkSettingsViewModel. shortcutRepository is passed on as
     * kioskShortcutRepository.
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
        base64Utils: Base64Utils
    ): NetworkSettingsViewModel = NetworkSettingsViewModel(
        context = context,
        screenLockConfigRepository = screenLockConfigRepository,
        eventBus = eventBus,
        appLauncherFactory = appLauncherFactory,
        appRouter = appRouter,
        kioskShortcutRepository = shortcutRepository,
        monitorInfo = monitorInfo,
        applicationResolutionRepository = applicationResolutionRepository,
        base64Utils = base64Utils
    )

    /**
     * Returns a ContextHolder that wraps only the given context.
     */
    fun createSystemInfoProvider(
        context: Context
    ): ContextHolder = ContextHolder(
        context = context
    )

    fun createEmergencyDialerPolicy(context: Context): EmergencyDialerPolicy =
        EmergencyDialerLauncher(
            context = context
        )

    /**
     * Returns FullLockdownViewModel, built from the dialer policy and the config repository.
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
}
