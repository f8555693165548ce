/*
 * Retry policy that hands the error stream to RetryHelper with an initial delay of 5 and a maximum
 * of 1000 milliseconds.
 */
package unnamed

import java.util.concurrent.TimeUnit

class RetryWithDelayFunction : StreamFunction<ErrorEvents, Any?> {
    val initialDelay = 5L
    val maxDelay = 1000L
    val timeUnit = TimeUnit.MILLISECONDS

    override fun apply(errors: ErrorEvents): Any? {
        return RetryHelper.retryWithDelay(errors, initialDelay, maxDelay, timeUnit)
    }
}
