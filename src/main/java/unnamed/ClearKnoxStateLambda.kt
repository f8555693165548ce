package unnamed

/**
 * Requests the monitor's own uninstall through the applications component (the RequestMonitorUninstall notice).
 */
object ClearKnoxStateLambda : () -> Unit {
    override fun invoke() {
        AppComponentHolder.instance
            .getApplicationsComponent()
            .uninstallMonitorUseCase
            .execute()
    }
}
