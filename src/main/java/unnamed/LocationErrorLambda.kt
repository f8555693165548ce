/*
 * Error callback that hands the Throwable to the Observable emitter through tryOnError. RxJava
 * delivers the error only while the emitter is active and returns false otherwise, instead of
 * routing it to the global handler.
 */
package unnamed

import io.reactivex.rxjava3.core.ObservableEmitter
import ru.nortezo.mcc.location.domain.model.Location

class LocationErrorLambda(
    private val producer: ObservableEmitter<Location>
) : Function1<Throwable, Unit> {

    override operator fun invoke(error: Throwable) {
        producer.tryOnError(error)
    }

}
