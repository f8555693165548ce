/*
 * Starts the monitor service through retryWithDelay with 5 and 1000. A non-null result from it is
 * logged at assert level.
 */
package unnamed

private const val TAG = "LifecycleActionQueueImpl"

internal suspend fun startControlCoroutine(queue: LifecycleActionQueue) {
    retryWithDelay(5, 1000) {
        queue.startMonitorServiceUseCase.start(true)
    }?.let {
        LogDispatcher.assert(TAG, "[startControl] Failed to start service", it)
    }
}
