/*
 * Appends a monitor event to the lifecycle queue while holding the queue's mutex, then logs how
 * long the push took, including any wait for the lock.
 */
package unnamed

import kotlinx.coroutines.sync.withLock

internal class PushActionCoroutine(
  private val action: MonitorEvent,
  private val queue: LifecycleActionQueue) {
  suspend operator fun invoke() {
    AppLogger.instance.debug("LifecycleActionQueueImpl", "[pushAction] $action")
    val start = queue.currentTimeMillis
    queue.mutex.withLock { queue.actionQueue.add(action) }
    AppLogger.instance.debug(
      "LifecycleActionQueueImpl",
      "[pushAction] $action pushed, took ${queue.currentTimeMillis - start}ms"
    )
  }
}
