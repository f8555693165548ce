/*
 * Maps each upstream error to a delayed retry signal until the shared counter reaches maxRetries,
 * then re-emits the error.
 */
package unnamed

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong

internal class RetryWithDelayHandler(
    private val counter: AtomicLong,
    private val maxRetries: Long,
    private val delayDuration: Long,
    private val timeUnit: TimeUnit
) : Function<Throwable, Flowable<Long>> {

    override fun apply(
        throwable: Throwable
    ): Flowable<Long> = if (counter.getAndIncrement() < maxRetries) {
        Flowable.timer(
            delayDuration,
            timeUnit
        )
    } else {
        Flowable.error(throwable)
    }
}
