package unnamed

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

/** Maps the received message with the handler's mapper ([DispatchingCallable]). */
class MessageMappingStep(
    private val handler: FcmMessageHandler,
    private val kind: Int
) : Function<FcmBaseMessage, Single<Any>> {
    override fun apply(message: FcmBaseMessage): Single<Any> =
        Single.fromCallable(DispatchingCallable(handler, message, kind))
}
