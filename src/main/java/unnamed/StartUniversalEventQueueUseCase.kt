package unnamed

/**
 * Starts the universal event queue (the monitor service's first init step).
 */
interface StartUniversalEventQueueUseCase {

    fun start()
}
