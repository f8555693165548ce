/*
 * Handles queued lifecycle actions one per pass, each poll under the queue's mutex, until the
 * queue's current time passes its last-activity time and the scope cancels itself.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock

private const val TAG = "LifecycleActionQueueImpl"

internal suspend fun kotlinx.coroutines.CoroutineScope.drainActionQueue(queue: LifecycleActionQueue) {
    while (true) {
        if (queue.currentTimeMillis > queue.lastActivityMillis) {
            cancel()
            return
        }

        queue.mutex.withLock {
            queue.actionQueue.poll()
        }?.let { action ->
            runCatching {
                AppLogger.instance.debug(TAG, "Handle action $action")
                queue.handleAction(action)
                AppLogger.instance.debug(TAG, "Handle action done $action")
            }.onFailure {
                AppLogger.instance.error(TAG, "Error while processing action $action occurred", it)
            }
        }
        // Runs after every pass, also when the poll found nothing.
        delay(LifecycleActionQueue.DEBOUNCE_DELAY)
    }
}
