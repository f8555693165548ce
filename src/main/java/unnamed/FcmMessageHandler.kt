package unnamed

import io.reactivex.rxjava3.core.Single

/**
 * The fields are internal because DispatchingCallable reads fcmDataMessageMapper directly.
 */
class FcmMessageHandler(
    internal val handleFcmCommandUseCase: CommandHandler,
    internal val fcmDataMessageMapper: FcmDataMessageMapper
) : UnitSingleAction {

    /**
     * Handle fcm base messages
     *
     * @param message message for handling
     * @return Success or Failure of handling
     */
    override fun execute(message: FcmBaseMessage): Single<Unit> {
        // Both step objects receive this handler, which gives them its mapper and command handler.
        return Single
            .just(message)
            .flatMap(MessageMappingStep(this, 6))
            .map(StatelessLambdas.fcmMessageStep)
            .flatMap(CommandHandlingStep(this, 11))
    }

    companion object {
        private const val DEFAULT_VALUE = 0
    }
}
