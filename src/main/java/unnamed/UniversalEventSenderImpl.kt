package unnamed

import io.reactivex.rxjava3.core.Single

import ru.nortezo.mcc.events.domain.usecase.SendUniversalEventUseCase

internal class UniversalEventSenderImpl(
    private val sendUniversalEventUseCase: SendUniversalEventUseCase,
) : UniversalEventSender {
    /**
     * The request version is always DEFAULT_VERSION; only the token varies between calls.
     */
    override fun send(token: String): Single<Unit> =
        Single.just(token)
            .g { normalizedToken ->
                CommandExecutor.d("Send universal event command received with token $normalizedToken")
                Unit
            }
            .m { token ->
                SendUniversalEventRequest(
                    token = token,
                    version = DEFAULT_VERSION,
                )
            }
            .e { request ->
                sendUniversalEventUseCase(request = request)
            }

    private companion object {
        /**
         * Version sent with every universal event request built in this class.
         */
        const val DEFAULT_VERSION = 0
    }
}
