package unnamed

import java.util.concurrent.TimeUnit

/**
 * Retry delegate with predefined max attempt count and a predefined interval.
 */
internal class RetryWithDelay : Mapper<Observable3, Any> {
    /**
     * Ten attempts, 1000 ms apart. The time unit applies only to retryDelay.
     */
    private val retryCount: Long = 10
    private val retryDelay: Long = 1000L
    private val timeUnit: TimeUnit = TimeUnit.MILLISECONDS

    override fun map(o: Observable3): Any {
        return AppUtils.retryWithDelay(o, retryCount, retryDelay, timeUnit)
    }
}
