package unnamed

import ru.nortezo.mcc.location.domain.model.Location

class LocationErrorLambda(
    private val producer: LocationCallbackContinuation<Location>
) : Function1<Throwable, Unit> {

    override operator fun invoke(error: Throwable) {
        producer.fail(error)
    }

}
