package unnamed

import ru.nortezo.mcc.applications.model.AppRule
import ru.nortezo.mcc.applications.model.InstalledApp

/**
 * The applications component as the components built on it read it (the commands component's
 * applications slot, the user-managed apps screen, the kiosk screens).
 */
interface CoreModule {
    fun getInstalledAppsProvider(): InstalledAppsProvider

    fun getAppLauncherFactory(): AppLauncherFactory

    fun getCheckIsAppInstalledUseCase(): CheckIsAppInstalledUseCase

    fun getInstalledAppUseCase(): GetInstalledAppUseCase

    fun getUserManagedAppRepository(): UserManagedAppRepository

    /** The installed apps' resolution by category (the kiosk's browser for its web shortcuts). */
    fun getAppStateSource(): ApplicationResolutionRepository

    /** The app info cache update (UpdateAppInfoCacheUseCase), which the delete-container command runs. */
    fun getAsyncFlagChecker(): AsyncFlagChecker

    /** The installed-apps diff (installs, removals, updates, state changes between two lists). */
    fun getAppChangeDetector(): AppChangeDetectorContract

    /** The monitor's components disabled (ComponentStateUpdater), as the disable phase runs it. */
    fun getTelemetrySource(): ComponentUpdater

    /** The upgrade phase's cleaning of the apk info and its clearing of the apps' Knox restrictions (UpgradeGraphComponent). */
    fun getApkInfoRepository(): ApkInfoRepository

    fun getKnoxAppRestrictionSupervisor(): KnoxAppRestrictionSupervisor

    /** The upgrade's restore of the unknown sources permission (UpgradeGraphComponent). */
    fun getOwnerAppRestrictionSupervisor(): OwnerAppRestrictionSupervisor
    /** The provisioning's checks and its monitor components' enabling (ProvisioningComponentImpl). */
    fun getCheckShouldManageAppsSilentlyUseCase(): CheckShouldManageAppsSilentlyUseCase

    fun getMonitorComponentRepository(): MonitorComponentRepository

    fun getComponentStateSupervisor(): ComponentStateController

    /** The managed-apps cleaner's and the app rule synchroniser's inputs (AppsGraphComponent). */
    fun getCheckIsAppEnabledUseCase(): CheckIsAppEnabledUseCase

    fun getRemoveAppRuleUseCase(): AppRuleHandler

    fun getStorageSource(): Mapper<AppRule, InstalledApp?>
}
