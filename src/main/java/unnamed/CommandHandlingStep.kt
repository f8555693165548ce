package unnamed

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

/** Runs the mapped command with the handler's command use case. */
class CommandHandlingStep(
    private val handler: FcmMessageHandler,
    private val kind: Int
) : Function<FcmCommand, Single<Unit>> {
    override fun apply(command: FcmCommand): Single<Unit> =
        handler.handleFcmCommandUseCase.execute(command)
}
