/*
 * Invoking an instance suspends only the calling coroutine and never blocks its thread.
 */
package unnamed

import kotlinx.coroutines.delay

/**
 * Приостанавливает выполнение на [ExitViewModel.exitDelayMillis].
 */
internal class DelayedTaskCoroutine {

    suspend operator fun invoke() = delay(ExitViewModel.exitDelayMillis)
}
