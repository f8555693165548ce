package unnamed

import ru.nortezo.mcc.info.domain.MonitorInfo

/**
 * The rest of [InitServiceInteractorImpl]: the arguments of
 * DependencyModule.createStartupOrchestrator whose tasks are not in the build yet, and their steps
 * (run by startServices, each wrapped with step() like the others). They join the constructor and
 * startServices as their tasks come in.
 */
class InitServiceInteractorImpl(
    private val advancedDeviceInfo: AdvancedDeviceInfo,
    private val checkPasswordComplexityAndroidSTask: CheckPasswordComplexityAndroidSTask,
    private val enforceNetworkRestrictionsTask: NetworkRestrictionsApplier,
    private val knoxInfo: KnoxInfo,
    private val monitorInfo: MonitorInfo,
    private val registerContentObserversTask: RegisterContentObserversTask,
    private val registerFcmTokenTask: RegisterFcmTokenTask,
    private val resetDirectBootAssignablesStatusTask: ResetDirectBootAssignablesStatusTask,
) {
    private suspend fun startServices() {
        step("Content observers registered", "Failed to register content observers") { registerContentObserversTask.registerContentObservers() }
        // (Knox license observing started: in)
        step("Direct boot assignables reset", "Failed to reset direct boot assignables") { resetDirectBootAssignablesStatusTask.resetAssignableStatuses() }
        // (assignables synchronization scheduled: in)
        // (app info cache started: in)
        // (container checked: in)
        // (password token activation checked: in)
        step("Password complexity checked", "Failed to check password complexity") { checkPasswordComplexityAndroidSTask.execute() }
        step("Network restrictions applied", "Failed to apply network restrictions") { enforceNetworkRestrictionsTask.applyRestrictions() }
        // (device lock restored: in)
        // (app rules compliance checked: in)
        // (Ayya policy compliance checked: in)
        // (device info registered: in)
        step("FCM token registered", "Failed to register FCM token") { registerFcmTokenTask.execute() }
        // (installed apps registered: in)
    }
}
