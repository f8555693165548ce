/*
 * Factory functions that build the auto-update objects, each from collaborators passed in by the
 * caller. Their types chain them: the remote source feeds createAutoUpdateRepository, and that
 * repository feeds both createAutoUpdateConfigUseCase and createUpdateMonitorUseCase. Those
 * results, together with the app-rule use case, go into createMaybeUpdateMonitorUseCase, whose
 * result is wrapped by createMaybeUpdateMonitorUseCaseHolder. As a result, callers must build the
 * pieces in that order.
 */
package unnamed

import ru.nortezo.mcc.assignables.domain.repository.SourceHolderRepositoryFactory
import ru.nortezo.mcc.configuration.domain.repository.MonitorSettingsRepository
import ru.nortezo.mcc.info.domain.MonitorInfo
import ru.nortezo.mcc.mdm.domain.repository.MdmRequestRepository
import ru.nortezo.mcc.notification.NotificationPresenter

/**
 * Has no fields, and each function calls a constructor, so every call returns a new instance and
 * nothing is shared unless the caller passes the same object in twice.
 */
internal class AutoUpdateModule {

    fun createAutoUpdateDataSource(
        mdmRequestRepository: MdmRequestRepository,
        monitorInfo: MonitorInfo,
    ): AutoUpdateConfigRemoteSource {
        return MdmAutoUpdateConfigSource(
            mdmRequestRepository,
            monitorInfo,
        )
    }

    fun createAutoUpdateRepository(
        autoUpdateDataSource: AutoUpdateConfigRemoteSource,
    ): AutoUpdateRepository {
        // The object built here, AutoUpdateConfigDataSource, is handed out as the
        // AutoUpdateRepository that wraps the remote source.
        return AutoUpdateConfigDataSource(
            autoUpdateDataSource,
        )
    }

    fun createMaybeUpdateMonitorUseCaseHolder(
        maybeUpdateMonitorUseCase: MaybeUpdateMonitorUseCase,
    ): PeriodicMonitorUpdater {
        // The returned PeriodicMonitorUpdater only receives the use case. When it runs that use
        // case is up to its own code.
        return PeriodicMonitorUpdater(
            maybeUpdateMonitorUseCase,
        )
    }

    fun createAppRuleUpdateConfigUseCase(
        monitorInfo: MonitorInfo,
        sourceHolderRepositoryFactory: SourceHolderRepositoryFactory,
        assignableAppRuleToDomainAppRuleMapper: AppRuleMapper,
    ): GetMonitorAppRuleUpdateConfigUseCase {
        // PendingCorporateRuleFinder is what supplies GetMonitorAppRuleUpdateConfigUseCase.
        return PendingCorporateRuleFinder(
            monitorInfo,
            sourceHolderRepositoryFactory,
            assignableAppRuleToDomainAppRuleMapper,
        )
    }

    fun createAutoUpdateConfigUseCase(
        monitorInfo: MonitorInfo,
        autoUpdateRepository: AutoUpdateRepository,
    ): GetMonitorAutoUpdateConfigUseCase {
        return GetMonitorAutoUpdateConfigUseCaseImpl(
            monitorInfo,
            autoUpdateRepository,
        )
    }

    fun createMaybeUpdateMonitorUseCase(
        checkShouldManageAppsSilentlyUseCase: CheckShouldManageAppsSilentlyUseCase,
        getMonitorAppRuleUpdateConfigUseCase: GetMonitorAppRuleUpdateConfigUseCase,
        getMonitorAutoUpdateConfigUseCase: GetMonitorAutoUpdateConfigUseCase,
        updateMonitorUseCase: UpdateMonitorUseCase,
        monitorSettingsRepository: MonitorSettingsRepository,
        notificationPresenter: NotificationPresenter,
    ): MaybeUpdateMonitorUseCase {
        // Arguments are passed by position, so their order must match the constructor's parameter
        // order.
        return MaybeUpdateMonitorUseCaseImpl(
            checkShouldManageAppsSilentlyUseCase,
            getMonitorAppRuleUpdateConfigUseCase,
            getMonitorAutoUpdateConfigUseCase,
            updateMonitorUseCase,
            monitorSettingsRepository,
            notificationPresenter,
        )
    }

    fun createUpdateMonitorUseCase(
        assignableQueue: AssignableQueue,
        autoUpdateRepository: AutoUpdateRepository,
        getApplicationManagementConfigUseCase: GetApplicationManagementConfigUseCase,
        installApplicationViaAppRuleUseCase: InstallApplicationViaAppRuleUseCase,
        installApplicationUseCase: InstallApplicationUseCase,
        monitorInfo: MonitorInfo,
        retrieveApkUseCase: RetrieveApkUseCase,
        setApplicationManagementConfigUseCase: SetApplicationManagementConfigUseCase,
        unknownSourcesConfigProvider: UnknownSourcesConfigProvider,
        getCurrentKioskScreenLockConfigUseCase: GetCurrentKioskScreenLockConfigUseCase,
        removeScreenLockUseCase: ScreenLockConfigListener,
    ): UpdateMonitorUseCase {
        // The eleven collaborators pass through unchanged and in the constructor's order.
        // removeScreenLockUseCase goes in as a ScreenLockConfigListener.
        return UpdateMonitorUseCaseImpl(
            assignableQueue,
            autoUpdateRepository,
            getApplicationManagementConfigUseCase,
            installApplicationViaAppRuleUseCase,
            installApplicationUseCase,
            monitorInfo,
            retrieveApkUseCase,
            setApplicationManagementConfigUseCase,
            unknownSourcesConfigProvider,
            getCurrentKioskScreenLockConfigUseCase,
            removeScreenLockUseCase
        )
    }
}
