/*
 * Passes fixed values, a count of 10 and a delay of 1000 milliseconds, to AppUtils.retryWithDelay;
 * its signature matches the handler that Flowable.retryWhen expects.
 */
package unnamed

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function
import java.util.concurrent.TimeUnit
import org.reactivestreams.Publisher

/**
 * Retry delegate with predefined max attempt count and a predefined interval.
 */
internal class RetryWithDelay : Function<Flowable<Throwable>, Publisher<*>> {
    private val retryCount: Long = 10
    private val retryDelay: Long = 1000L
    private val timeUnit: TimeUnit = TimeUnit.MILLISECONDS

    override fun apply(o: Flowable<Throwable>): Publisher<*> {
        return AppUtils.retryWithDelay(o, retryCount, retryDelay, timeUnit)
    }
}
