/*
 * Calls start on the lifecycle controller only when isActive reports true; when it reports false,
 * it logs the early return and does nothing else.
 */
package unnamed

class DeactivateAdminUseCaseImpl(private val adminSupervisor: LifecycleController): DeactivateAdminUseCase {
    override suspend fun execute() {
        Logger.debug(tag = "DeactivateAdminUseCaseImpl", message = "[execute]")
        if (!adminSupervisor.isActive()){
            Logger.debug(tag = "DeactivateAdminUseCaseImpl", message = ("[execute] Monitor does not have Device Admin privileges"))
            return
        }

        adminSupervisor.start()
    }
}
