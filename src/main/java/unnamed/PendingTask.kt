package unnamed

/**
 * Work the monitor service has scheduled and cancels on its next start command.
 */
interface PendingTask {
    fun cancel()
}
