/*
 * Turns app lifecycle callbacks (APK download, install, uninstall, enable/disable and full app
 * lists) into event objects and passes each one to SendUniversalEventUseCase. Each public
 * AppRegistrationListener override first converts its input (an AppRule, InstalledApp or
 * UserManagedAppState) with one of the injected mappers into AppAttributesData or
 * AppAttributesFullData. It then calls a private register overload that logs the call and picks
 * the concrete event class. The container flag chooses between the container and regular event
 * classes. For enable/disable events, the version read from MonitorSettingsRepository chooses
 * between the V3 and V2 classes. The class keeps no state between calls beyond its injected
 * dependencies.
 */
package ru.nortezo.mcc.events.data.repository

import ru.nortezo.mcc.applications.model.AppRule
import ru.nortezo.mcc.applications.model.AppRuleType
import ru.nortezo.mcc.applications.model.InstalledApp
import ru.nortezo.mcc.applications.model.UserManagedAppState
import ru.nortezo.mcc.configuration.domain.repository.MonitorSettingsRepository
import ru.nortezo.mcc.events.data.repository.mapper.AppRuleToAppAttributesDataMapper
import ru.nortezo.mcc.events.data.repository.mapper.AppRuleToAppAttributesMapper
import ru.nortezo.mcc.events.data.repository.mapper.InstalledAppToAppAttributesDataMapper
import ru.nortezo.mcc.events.data.repository.mapper.InstalledAppToAppAttributesFullDataMapper
import ru.nortezo.mcc.events.data.repository.mapper.InstalledAppToAppListAttributesDataMapper
import ru.nortezo.mcc.events.data.repository.mapper.UserAppStateToAppAttributesDataMapper
import ru.nortezo.mcc.events.domain.model.EventApkDownloadError
import ru.nortezo.mcc.events.domain.model.EventApkDownloadStarted
import ru.nortezo.mcc.events.domain.model.EventAppDisableV2
import ru.nortezo.mcc.events.domain.model.EventAppDisableV3
import ru.nortezo.mcc.events.domain.model.EventAppEnableV2
import ru.nortezo.mcc.events.domain.model.EventAppEnableV3
import ru.nortezo.mcc.events.domain.model.EventAppInstall
import ru.nortezo.mcc.events.domain.model.EventAppInstallError
import ru.nortezo.mcc.events.domain.model.EventAppInstallToContainer
import ru.nortezo.mcc.events.domain.model.EventAppInstallToContainerError
import ru.nortezo.mcc.events.domain.model.EventAppList
import ru.nortezo.mcc.events.domain.model.EventAppUninstall
import ru.nortezo.mcc.events.domain.model.EventAppUninstallError
import ru.nortezo.mcc.events.domain.model.EventAppUninstallFromContainer
import ru.nortezo.mcc.events.domain.model.EventAppUninstallFromContainerError
import ru.nortezo.mcc.events.domain.model.data.AppAttributesData
import ru.nortezo.mcc.events.domain.model.data.AppAttributesFullData
import ru.nortezo.mcc.events.domain.usecase.SendUniversalEventUseCase

import unnamed.AppRegistrationListener
import unnamed.Logger
import unnamed.toErrorCode
import unnamed.messageOrDefault

/**
 * Each mapper handles one source type and one target shape. The full-data mapper feeds install and
 * state-change events, the list mapper feeds only registerAppList, and the other mappers feed
 * download, error and uninstall events.
 */
internal class AppEventRepositoryImpl(
    private val installedAppToAppAttributesDataMapper: InstalledAppToAppAttributesDataMapper,
    private val installedAppToAppAttributesFullDataMapper: InstalledAppToAppAttributesFullDataMapper,
    private val installedAppToAppListAttributesDataMapper: InstalledAppToAppListAttributesDataMapper,
    private val appRuleToAppAttributesDataMapper: AppRuleToAppAttributesDataMapper,
    private val appRuleToAppAttributesMapper: AppRuleToAppAttributesMapper,
    private val userAppStateToAppAttributesDataMapper: UserAppStateToAppAttributesDataMapper,
    private val sendUniversalEventUseCase: SendUniversalEventUseCase,
    private val monitorSettingsRepository: MonitorSettingsRepository,
) : AppRegistrationListener {

    /**
     * Both error fields come from the throwable itself. The details default to
     * th.messageOrDefault(""), and unlike the install-error path there is no caller-supplied
     * message to override them.
     */
    private fun registerApkDownloadError(
        data: AppAttributesData,
        th: Throwable,
    ) {
        Logger.d(TAG, "[registerApkDownloadError] uid = ${data.uid}, th = $th")
        EventApkDownloadError(
            app = data,
            error_code = th.toErrorCode(),
            error_details = th.messageOrDefault(""),
        ).let(sendUniversalEventUseCase::execute)
    }

    private fun registerApkStartDownload(data: AppAttributesData) {
        Logger.d(TAG, "[registerApkStartDownload] uid = ${data.uid}")
        EventApkDownloadStarted(data).let(sendUniversalEventUseCase::execute)
    }

    /**
     * A non-null errorMessage takes precedence over the throwable's text in error_details. For
     * example, errorMessage "disk full" is sent as-is, while errorMessage null falls back to
     * th.messageOrDefault(""). error_code always comes from th.
     */
    private fun registerAppInstallError(
        data: AppAttributesData,
        container: Boolean,
        th: Throwable,
        errorMessage: String?,
    ) {
        Logger.d(TAG, "[registerAppInstallError] uid = ${data.uid}, container = $container, th = $th")
        (if (container) {
            EventAppInstallToContainerError(
                app = data,
                error_code = th.toErrorCode(),
                error_details = errorMessage ?: th.messageOrDefault(""),
            )
        } else {
            EventAppInstallError(
                app = data,
                error_code = th.toErrorCode(),
                error_details = errorMessage ?: th.messageOrDefault(""),
            )
        }).let(sendUniversalEventUseCase::execute)
    }

    /**
     * The container flag alone decides between EventAppInstallToContainer and EventAppInstall; the
     * payload is the same full data in both cases.
     */
    private fun registerAppInstalled(
        data: AppAttributesFullData,
        container: Boolean,
    ) {
        Logger.d(TAG, "[registerAppInstalled] uid = ${data.uid}, container = $container")
        (if (container) {
            EventAppInstallToContainer(data)
        } else {
            EventAppInstall(data)
        }).let(sendUniversalEventUseCase::execute)
    }

    /**
     * This is the only register path wrapped in runCatching. Any exception from reading the
     * settings or from execute is logged as a warning and swallowed, so the caller never sees it.
     * The other register methods let such exceptions propagate.
     */
    private fun registerAppStateChanged(
        data: AppAttributesFullData,
        container: Boolean,
    ) {
        Logger.d(TAG, "[registerAppStateChanged] uid = ${data.uid}, container = $container")
        runCatching {
            (if (data.enabled == 1) {
                // Only version 3 produces V3 events, which also carry the container flag. Any
                // other value, such as 2, produces V2 events, which receive only data, so
                // container is dropped. Just one branch runs, so the setting is read once per
                // call.
                if (monitorSettingsRepository.appStateChangeEventVersion == 3) {
                    EventAppEnableV3(data, container)
                } else {
                    EventAppEnableV2(data)
                }
            } else {
                if (monitorSettingsRepository.appStateChangeEventVersion == 3) {
                    EventAppDisableV3(data, container)
                } else {
                    EventAppDisableV2(data)
                }
            }).let(sendUniversalEventUseCase::execute)
        }.onFailure { throwable ->
            Logger.w(TAG, "[registerAppStateChanged] Error occurred", throwable)
        }
    }

    /**
     * The uninstall error takes no override message, so error_details always comes from
     * th.messageOrDefault("").
     */
    private fun registerAppUninstallError(
        data: AppAttributesData,
        container: Boolean,
        th: Throwable,
    ) {
        Logger.d(TAG, "[registerAppUninstallError] uid = ${data.uid}, container = $container, th = $th")
        (if (container) {
            EventAppUninstallFromContainerError(
                app = data,
                error_code = th.toErrorCode(),
                error_details = th.messageOrDefault(""),
            )
        } else {
            EventAppUninstallError(
                app = data,
                error_code = th.toErrorCode(),
                error_details = th.messageOrDefault(""),
            )
        }).let(sendUniversalEventUseCase::execute)
    }

    private fun registerAppUninstalled(
        data: AppAttributesData,
        container: Boolean,
    ) {
        Logger.d(TAG, "[registerAppUninstalled] uid = ${data.uid}, container = $container")
        (if (container) {
            EventAppUninstallFromContainer(data)
        } else {
            EventAppUninstall(data)
        }).let(sendUniversalEventUseCase::execute)
    }

    /**
     * Every app in the list is mapped, and all of them are sent together in one EventAppList. An
     * empty list still sends an event, with an empty apps list.
     */
    override fun registerAppList(appList: List<InstalledApp>, container: Boolean) {
        Logger.d(TAG, "[registerAppList] appList size = ${appList.size}, container = $container")
        EventAppList(
            container = container,
            apps = appList.map(installedAppToAppListAttributesDataMapper::map),
        ).let(sendUniversalEventUseCase::execute)
    }

    /**
     * A non-null rule's name replaces the name produced by the mapper; a null rule leaves the data
     * untouched. For example, mapped name "Foo" with rule name "Bar" is sent as "Bar".
     */
    private fun maybeAdjustName(
        data: AppAttributesFullData,
        rule: AppRule?,
    ): AppAttributesFullData = if (rule != null) {
        data.copy(name = rule.name)
    } else {
        data
    }

    /**
     * Download events use appRuleToAppAttributesMapper, while the AppRule install and uninstall
     * errors use appRuleToAppAttributesDataMapper. Both produce the AppAttributesData expected by
     * the private methods.
     */
    override fun registerApkDownloadError(app: AppRule, th: Throwable) {
        registerApkDownloadError(appRuleToAppAttributesMapper.map(app), th)
    }

    override fun registerApkDownloadStarted(app: AppRule) {
        registerApkStartDownload(appRuleToAppAttributesMapper.map(app))
    }

    override fun registerAppInstallError(app: AppRule, container: Boolean, th: Throwable, errorMessage: String?) {
        registerAppInstallError(appRuleToAppAttributesDataMapper.map(app), container, th, errorMessage)
    }

    /**
     * For a UserManagedAppState the container flag is taken from appState.container, not passed by
     * the caller.
     */
    override fun registerAppInstallError(appState: UserManagedAppState, th: Throwable, errorMessage: String?) {
        registerAppInstallError(
            data = userAppStateToAppAttributesDataMapper.map(appState),
            container = appState.container,
            th = th,
            errorMessage = errorMessage,
        )
    }

    /**
     * The app is mapped together with its appRuleType into full data, then the rule's name, if
     * any, is applied before the event is built.
     */
    override fun registerAppInstalled(
        app: InstalledApp,
        appRuleType: AppRuleType,
        container: Boolean,
        rule: AppRule?,
    ) {
        registerAppInstalled(
            data = maybeAdjustName(installedAppToAppAttributesFullDataMapper.map(app, appRuleType), rule),
            container = container,
        )
    }

    /**
     * This is shaped exactly like registerAppInstalled, but it ends in the failure-tolerant
     * state-change path.
     */
    override fun registerAppStateChanged(
        app: InstalledApp,
        appRuleType: AppRuleType,
        container: Boolean,
        rule: AppRule?,
    ) {
        registerAppStateChanged(
            data = maybeAdjustName(installedAppToAppAttributesFullDataMapper.map(app, appRuleType), rule),
            container = container,
        )
    }

    override fun registerAppUninstallError(app: AppRule, container: Boolean, th: Throwable) {
        registerAppUninstallError(appRuleToAppAttributesDataMapper.map(app), container, th)
    }

    /**
     * The InstalledApp overload needs appRuleType for mapping, unlike the AppRule and
     * UserManagedAppState overloads.
     */
    override fun registerAppUninstallError(app: InstalledApp, appRuleType: AppRuleType, container: Boolean, th: Throwable) {
        registerAppUninstallError(installedAppToAppAttributesDataMapper.map(app, appRuleType), container, th)
    }

    /**
     * As with install errors from a user-managed state, container comes from the state object.
     */
    override fun registerAppUninstallError(state: UserManagedAppState, th: Throwable) {
        registerAppUninstallError(userAppStateToAppAttributesDataMapper.map(state), state.container, th)
    }

    override fun registerAppUninstalled(
        app: InstalledApp,
        appRuleType: AppRuleType,
        container: Boolean,
        rule: AppRule?,
    ) {
        // Uninstall uses the non-full AppAttributesData, so maybeAdjustName, which accepts only
        // AppAttributesFullData, cannot be reused. The same rule-name override is applied inline
        // instead.
        registerAppUninstalled(
            data = installedAppToAppAttributesDataMapper.map(app, appRuleType).let {
                if (rule != null) it.copy(name = rule.name) else it
            },
            container = container,
        )
    }

    companion object {
        /**
         * Used as the Logger tag for every debug and warning line in this class.
         */
        private const val TAG = "AppEventRepositoryImpl"
    }
}
