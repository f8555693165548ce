package unnamed

/**
 * Stops the universal event queue (the monitor service's first shutdown step).
 */
interface UniversalEventQueueShutdown {

    fun shutdown()
}
