package unnamed

import kotlinx.coroutines.delay

/**
 * Invokes [block] and returns its result.
 * If [block] throws, it is retried until [attempts] attempts have been made.
 * **@param attempts** number of attempts.
 * **@param block** user action to retry on exceptions.
 * **@return** result of [block]; the last error is rethrown if all attempts failed.
 */
suspend fun <T : Any> retryReturningResult(attempts: Int, block: suspend () -> T): T {
    var currentAttempt = attempts
    while (true) {
        try {
            return block();
        } catch (e: Throwable) {
            // With attempts = 3, the first two failures log 2 and 1 attempts left, and the third
            // reaches zero and rethrows.
            currentAttempt--
            if (currentAttempt == 0) {
                AppLogger.warning(
                    tag = "RetryUtils",
                    message = "returnWithRetry all $attempts attempts failed, error: $e"
                )
                // The caller sees the error from the last attempt; earlier errors are only logged.
                throw e
            }
            AppLogger.warning(
                tag = "RetryUtils",
                message = "returnWithRetry attempt failed, $currentAttempt attempt(s) left, error: $e"
            )
            delay(0L)
        }
    }
}

/**
 * Invokes [block] and returns the error it ended with.
 * If [block] throws, it is retried until [attempts] attempts have been made.
 * **@param attempts** number of attempts.
 * **@param delayMillis** delay between attempts in milliseconds.
 * **@param block** user action to be executed.
 * **@return** null if [block] succeeded, otherwise the error of the last attempt.
 */
suspend fun retryWithDelay(attempts: Int, delayMillis: Long, block: suspend () -> Unit): Throwable? {
    var currentAttempt = attempts
    var lastError: Throwable? = null
    // With attempts = 0 the block never runs and null is returned, the same as success.
    while (currentAttempt != 0) {
        try {
            block()
            return null // success, no need to retry
        } catch (e: Throwable) {
            lastError = e
            AppLogger.warning("RetryUtils", "Attempt failed: $e")
            currentAttempt--
            if (currentAttempt != 0) {
                delay(delayMillis)
                AppLogger.debug("RetryUtils", "Retrying... $currentAttempt attempt(s) left")
            }
        }
    }
    // Reached only when no attempt succeeded, so this is the final error, or null if nothing ran.
    return lastError
}
