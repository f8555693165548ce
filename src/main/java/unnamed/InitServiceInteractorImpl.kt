package unnamed

import kotlinx.coroutines.launch

/**
 * Starts the monitor service's work (DependencyModule.createStartupOrchestrator). Each step is
 * wrapped on its own, as in LockedBootInitServiceInteractorImpl, so a failing step is only logged
 * and the later steps still run. The steps whose tasks are not in the build yet wait in
 * InitServiceInteractorImpl.2.kt.
 */
class InitServiceInteractorImpl(
    private val startUniversalEventQueueUseCase: StartUniversalEventQueueUseCase,
    private val incrementCommandIdTask: IncrementCommandIdTask,
    private val registerBroadcastReceiversTask: RegisterBroadcastReceiversTask,
    private val startServiceObjectsTask: StartServiceObjectsTask,
    private val registerIpAddressTask: RegisterIpAddressTask,
    private val wakeLockPolicy: WakeLockPolicy,
    private val updateSafeSdkConfigUseCase: UpdateSafeSdkConfigUseCase,
    private val startUserDependedPermissionsPollingTask: StartUserDependedPermissionsPollingTask,
    private val assignableSupervisor: AssignableScheduler,
    private val checkContainerTask: CheckContainerTask,
    private val registerRoamingStatusTask: RegisterRoamingStatusTask,
    private val checkSimCardTask: CheckSimCardTask,
    private val startAssignableApplicatorsTask: StartAssignableApplicatorsTask,
    private val knoxLicenseStatusObserver: KnoxLicenseEventHandler,
    private val registerDeviceInfoTask: RegisterDeviceInfoTask,
    private val checkAyyaPolicyComplianceWithProfileTask: AyyaPolicyComplianceTaskApi,
    private val restoreDeviceLockTask: RestoreDeviceLockTask,
    private val appInfoCachePolicy: CoroutineController,
    private val checkAppsComplianceWithRulesTask: AppRuleHoldersChecker,
    private val registerInstalledAppsUseCase: MonitorPolicy,
    private val checkPasswordTokenActivationTask: CheckPasswordTokenActivationTask,
    private val resetDirectBootAssignablesStatusTask: ResetDirectBootAssignablesStatusTask,
    private val checkPasswordComplexityAndroidSTask: CheckPasswordComplexityAndroidSTask,
    private val enforceNetworkRestrictionsTask: NetworkRestrictionsApplier,
    private val registerFcmTokenTask: FcmTokenRegistrationTask,
) : InitServiceInteractor {

    private val scope = CoroutineUtils.createDefaultScope(TAG)

    override fun start() {
        scope.launch {
            startServices()
        }
    }

    private suspend fun startServices() {
        // first, before the wake lock
        step("UniversalEventQueue started", "Failed to start UniversalEventQueue") { startUniversalEventQueueUseCase.start() }
        step("Wake lock acquired", "Failed to acquire wake lock") { wakeLockPolicy.acquireWakeLock() }
        step("SafeSDK config updated", "Failed to update SafeSDK config") { updateSafeSdkConfigUseCase.execute() }
        step("Command ID incremented", "Failed to increment command ID") { incrementCommandIdTask.incrementCommandId() }
        // The service objects include the command executor and the socket server connection.
        step("Assignable applicators started", "Failed to start assignable applicators") { startAssignableApplicatorsTask.run() }
        step("Knox license observing started", "Failed to observe Knox license") { knoxLicenseStatusObserver.startObserving() }
        step("Assignables synchronization scheduled", "Failed to schedule assignables synchronization") {
            assignableSupervisor.setPeriod(AssignableScheduler.Defaults.DEFAULT_PERIOD_MILLIS, 0)
        }
        step("Container checked", "Failed to check container") { checkContainerTask.execute() }
        step("Password token activation checked", "Failed to check password token activation") { checkPasswordTokenActivationTask.checkPasswordTokenActivation() }
        step("Password complexity checked", "Failed to check password complexity") { checkPasswordComplexityAndroidSTask.execute() }
        step("Network restrictions applied", "Failed to apply network restrictions") { enforceNetworkRestrictionsTask.applyRestrictions() }
        // The device apps' cache; with a Knox container, its apps' cache too and their polling.
        step("App info cache started", "Failed to start app info cache") {
            appInfoCachePolicy.startAsync()
            if (appInfoCachePolicy.isRunning()) appInfoCachePolicy.stopAsync().also { appInfoCachePolicy.cancel() }
        }
        step("Service objects started", "Failed to start service objects") { startServiceObjectsTask.start() }
        step("Broadcast receivers registered", "Failed to register broadcast receivers") {
            registerBroadcastReceiversTask.registerReceivers()
        }
        step("IP address registered", "Failed to register IP address") { registerIpAddressTask.registerIpAddress() }
        step("SIM card checked", "Failed to check SIM card") { checkSimCardTask.checkSimCard() }
        step("Roaming status registered", "Failed to register roaming status") { registerRoamingStatusTask.registerRoamingStatus() }
        step("User depended permissions polling started", "Failed to start permissions polling") { startUserDependedPermissionsPollingTask.run() }
        step("Device lock restored", "Failed to restore device lock") { restoreDeviceLockTask.restore() }
        step("App rules compliance checked", "Failed to check app rules compliance") { checkAppsComplianceWithRulesTask.checkAppRuleHolders() }
        step("Ayya policy compliance checked", "Failed to check Ayya policy compliance") { checkAyyaPolicyComplianceWithProfileTask.execute() }
        // after the checks that read the applied holders (password complexity, Ayya): it turns them back to pending
        step("Direct boot assignables reset", "Failed to reset direct boot assignables") { resetDirectBootAssignablesStatusTask.resetAssignableStatuses() }
        step("Device info registered", "Failed to register device info") { registerDeviceInfoTask.execute() }
        step("FCM token registered", "Failed to register FCM token") { registerFcmTokenTask.execute() }
        step("Installed apps registered", "Failed to register installed apps") { registerInstalledAppsUseCase.registerInstalledApps(false) }
    }

    private inline fun step(done: String, failed: String, block: () -> Unit) {
        runCatching(block)
            .onSuccess { AppLogger.debug(TAG, done) }
            .onFailure { AppLogger.error(TAG, "$failed: $it") }
    }

    companion object {
        private const val TAG = "InitServiceInteractorImpl"
    }
}
