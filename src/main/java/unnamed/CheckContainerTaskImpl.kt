/*
 * Runs the container-creation status check as a task: each execute writes one debug log line, then
 * hands control to the use case.
 */
package unnamed

class CheckContainerTaskImpl(
    private val checkContainerCreationStatusUseCase: CheckContainerCreationStatusUseCase,
) : CheckContainerTask {

    override fun execute() {
        Logger.debug(TAG, "Check container status")
        // Nothing is caught here, so any exception from the use case reaches the caller of
        // execute.
        return checkContainerCreationStatusUseCase.checkContainerCreation()
    }

    private companion object {
        const val TAG = "CheckContainerTaskImpl"
    }
}
