/*
 * Stops assignment processing by writing a log line, then emptying the shared assignable queue,
 * whenever execute runs.
 */
package unnamed

import ru.nortezo.mcc.log.domain.logger.Logger

class AssignmentProcessorStopper(
    private val logger: Logger,
    private val assignableQueue: AssignableQueue
): StopAssignmentsProcessingTask {

    override fun execute() {
        logger.writeLine("Stop assignments processing")
        assignableQueue.clear()
    }

}
