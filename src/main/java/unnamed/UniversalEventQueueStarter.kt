/*
 * Starts the universal event queue by delegating to its EventDispatcher.
 */
package unnamed

internal class UniversalEventQueueStarter(private val universalEventQueue: EventDispatcher) : StartUniversalEventQueueUseCase {
    override fun start() = universalEventQueue.start()
}
