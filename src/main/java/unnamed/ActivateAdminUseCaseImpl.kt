/*
 * When run, asks the lifecycle controller whether it is active and calls its stop method only if
 * it is not, logging both paths.
 */
package unnamed

class ActivateAdminUseCaseImpl(
    val adminSupervisor: LifecycleController,
) : ActivateAdminUseCase {

    override suspend fun execute() {
        LogDispatcher.instance.debug(TAG, "[execute]")
        if (adminSupervisor.isActive()) {
            LogDispatcher.instance.debug(TAG, "[execute] monitor already has admin privileges, aborting")
            return
        } else {
            adminSupervisor.stop()
        }
    }

    private companion object {
        private const val TAG = "ActivateAdminUseCaseImpl"
    }
}
