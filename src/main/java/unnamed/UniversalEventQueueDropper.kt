/*
 * Implements the queue-cleaning use case by calling dropAll on the injected EventDispatcher each
 * time execute runs.
 */
package unnamed

class UniversalEventQueueDropper(
    private val universalEventQueue: EventDispatcher,
) : CleanUniversalEventQueueUseCase {
    override fun execute() {
        universalEventQueue.dropAll()
    }
}
