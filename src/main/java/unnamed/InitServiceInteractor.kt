package unnamed

/**
 * Starts the monitor service's work (event queues, assignables, server connection, receivers).
 */
interface InitServiceInteractor {
    fun start()
}
