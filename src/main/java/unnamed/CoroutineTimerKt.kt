/*
 * Launches a coroutine that waits once, then runs the block either a single time or repeatedly
 * until the returned Job is cancelled.
 */
package unnamed

import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun CoroutineScope.launchTimer(
    initialDelay: Duration,
    interval: Duration,
    block: suspend () -> Unit
): Job = launch {
    delay(initialDelay)

    // A non-positive interval runs the block only once
    if (interval <= Duration.ZERO) {
        block.invoke()
    } else {
        while (true) {
            block.invoke()
            // The pause follows each run, so runs are spaced by the block's own duration plus the
            // interval.
            delay(interval)
        }
    }
}
