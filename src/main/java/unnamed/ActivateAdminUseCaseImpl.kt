package unnamed

class ActivateAdminUseCaseImpl(
    val adminSupervisor: LifecycleController,
) : ActivateAdminUseCase {

    override suspend fun execute() {
        Logger3.instance.debug(TAG, "[execute]")
        // Does nothing when the supervisor is already active; otherwise stop is called on it.
        if (adminSupervisor.isActive()) {
            Logger3.instance.debug(TAG, "[execute] monitor already has admin privileges, aborting")
            return
        } else {
            adminSupervisor.stop()
        }
    }

    private companion object {
        private const val TAG = "ActivateAdminUseCaseImpl"
    }
}
