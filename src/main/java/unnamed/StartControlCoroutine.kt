package unnamed

private const val TAG = "LifecycleActionQueueImpl"

internal suspend fun startControlCoroutine(queue: LifecycleActionQueue) {
    // A non-null result is treated as the failure and logged at assert level.
    5.retryWithDelay(1000) {
        queue.startMonitorServiceUseCase.execute(isFirstRun = true)
    }?.let {
        Logger3.assert(TAG, "[startControl] Failed to start service", it)
    }
}
