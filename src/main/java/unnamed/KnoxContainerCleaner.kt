/*
 * Logs the attempt, then asks the destroy use case to remove the Knox container.
 */
package unnamed

import ru.nortezo.mcc.log.domain.logger.Logger

class KnoxContainerCleaner(
    private val logger: Logger,
    private val destroyContainerUseCase: DestroyContainerUseCase
) : DeleteKnoxContainerTask {

    override suspend fun execute() {
        logger.writeLine("Delete knox container if exist")
        // An IllegalStateException is swallowed so that the task completes; any other exception
        // propagates.
        try {
            destroyContainerUseCase.removeContainerWithLock()
        } catch (e: IllegalStateException) {
            // Ignored
        }
    }
}
