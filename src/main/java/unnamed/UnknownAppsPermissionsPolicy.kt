package unnamed

/** The provisioning's 'Install unknown apps' step (UnknownAppsPermissionsPolicyImpl); run as the phase's SuspendRunnable. */
interface UnknownAppsPermissionsPolicy : SuspendRunnable {
    suspend operator fun invoke()

    override suspend fun run() = invoke()
}
