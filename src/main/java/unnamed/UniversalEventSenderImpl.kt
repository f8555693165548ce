/*
 * Saves a remote token by wrapping it in an EventFcmTokenChanged event and running the send use
 * case inside a Single, after logging the token. The mapping and the execute call run only when
 * the Single is subscribed. Any exception thrown by execute becomes the Single's error instead of
 * being thrown to the caller.
 */
package unnamed

import io.reactivex.rxjava3.core.Single

import ru.nortezo.mcc.events.domain.model.EventFcmTokenChanged

import ru.nortezo.mcc.events.domain.usecase.SendUniversalEventUseCase

internal class UniversalEventSenderImpl(
    internal val sendUniversalEventUseCase: SendUniversalEventUseCase,
) : RemoteTokenDataSource {
    /**
     * The token goes to the server as event 107 (EventFcmTokenChanged); only the token varies
     * between calls.
     */
    override fun saveToken(token: String): Single<Unit> =
        Single.just(token)
            .doOnSuccess { normalizedToken ->
                Logger.debug("UniversalEventSenderImpl", "Send universal event command received with token $normalizedToken")
            }
            .map { token -> EventFcmTokenChanged(token) }
            .flatMap { event ->
                Single.fromCallable { sendUniversalEventUseCase.execute(event) }
            }

    private companion object {
        const val DEFAULT_VERSION = 0
    }
}
