/*
 * Runs the token update by subscribing to the provided Single with an empty success handler.
 */
package unnamed

import io.reactivex.rxjava3.kotlin.subscribeBy

class UpdateFcmTokenUseCaseImpl(
    private val updateFcmTokenIfNeededUseCase: SingleProvider,
) : FcmTokenRegistrationTask {

    override fun execute() {
        updateFcmTokenIfNeededUseCase.createSingle().subscribeBy {}
    }
}
