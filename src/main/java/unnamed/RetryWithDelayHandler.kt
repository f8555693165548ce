package unnamed

import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong

internal class RetryWithDelayHandler(
    private val counter: AtomicLong,
    private val maxRetries: Long,
    private val delayDuration: Long,
    private val timeUnit: TimeUnit
) : Mapper {

    override fun onRetry(
        throwable: Throwable
    ) = if (counter.getAndIncrement() < maxRetries) {
        EventStream.timer(
            delayDuration,
            timeUnit
        )
    } else {
        EventStream.error(throwable)
    }
}
