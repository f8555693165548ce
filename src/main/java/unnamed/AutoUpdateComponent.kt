package unnamed

import ru.nortezo.mcc.applications.data.apk.repository.ApkInfoRepositoryImpl
import ru.nortezo.mcc.applications.data.apk.repository.RemoteApkRepositoryImpl

/**
 * The agent's auto-update, over the graph's parts (read when first used): the hourly check that
 * runs with the monitor service (primary), the update decision (secondary) and the repository
 * (tertiary; its updating flag is what the disable command waits on).
 */
class AutoUpdateComponent : Providers {

    private val context get() = Injector.appConfig.context

    private val updateMonitorUseCase: UpdateMonitorUseCase by lazy {
        val applications = Injector.applicationsComponent
        val screenLock = Injector.screenLockComponent
        AutoUpdateModule().createUpdateMonitorUseCase(
            Injector.assignablesComponent.getAssignableQueue(),
            Injector.autoUpdateRepository,
            Injector.configurationComponent.getAuthComponent(),
            applications.getInstallApplicationViaAppRuleUseCase(),
            applications.getInstallApplicationUseCase(),
            Injector.infoComponent.getMonitorInfo(),
            RetrieveApkUseCaseImpl(
                ApkDownloadUseCase(applications.apkRepositoryProvider.get()),
                RemoteApkRepositoryImpl(Injector.mdmComponent.getMdmRequestRepository()),
                ApkInfoRepositoryImpl(applications.appsInfoDbProvider.get().apkInfoDataSource),
                applications.apkRepositoryProvider.get()
            ),
            Injector.configurationComponent.getScheduleComponent(),
            applications.getKnoxOwnerAdapter(),
            GetCurrentKioskScreenLockConfigUseCaseImpl(screenLock.getScreenLockConfigRepository()),
            screenLock.screenLockModule.createRemoveScreenLockUseCase(
                screenLock.getScreenLockConfigRepository(), screenLock.applySettingsProvider.get(),
                screenLock.getMaybeChangeScreenLockComponentStateUseCase(), screenLock.getSendCurrentScreenLockStateEventUseCase()
            )
        )
    }

    private val maybeUpdateMonitorUseCase: MaybeUpdateMonitorUseCase by lazy {
        val monitorInfo = Injector.infoComponent.getMonitorInfo()
        AutoUpdateModule().createMaybeUpdateMonitorUseCase(
            Injector.applicationsComponent.checkShouldManageAppsSilentlyUseCaseProvider.get(),
            AutoUpdateModule().createAppRuleUpdateConfigUseCase(monitorInfo, Injector.assignablesComponent.getSourceHolderRepositoryFactory(), AssignableAppRuleMapper()),
            AutoUpdateModule().createAutoUpdateConfigUseCase(monitorInfo, Injector.autoUpdateRepository),
            updateMonitorUseCase,
            Injector.configurationComponent.getMonitorSettingsRepository(),
            Injector.presenterComponent.getNotificationPresenter()
        )
    }

    // The decision is built when the hourly check first runs, not when the monitor service starts.
    private val periodicMonitorUpdater by lazy {
        AutoUpdateModule().createMaybeUpdateMonitorUseCaseHolder(object : MaybeUpdateMonitorUseCase {
            override fun maybeUpdate(autoUpdateOnly: Boolean) = maybeUpdateMonitorUseCase.maybeUpdate(autoUpdateOnly)
        })
    }

    override fun getPrimary(): PeriodicMonitorUpdater = periodicMonitorUpdater

    override fun getSecondary(): MaybeUpdateMonitorUseCase = maybeUpdateMonitorUseCase

    override fun getTertiary(): AutoUpdateRepository = Injector.autoUpdateRepository
}
