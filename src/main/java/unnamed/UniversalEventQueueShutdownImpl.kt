/*
 * Shuts the universal event queue down by delegating to its dispatcher.
 */
package unnamed

class UniversalEventQueueShutdownImpl(private val universalEventQueue: EventDispatcher) :
    UniversalEventQueueShutdown {
    override fun shutdown() = universalEventQueue.shutdown()
}
