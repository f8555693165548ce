/*
 * Deletes a stored SCEP request by its identifier: execute logs a debug marker, then forwards the
 * identifier to the parameters repository's delete.
 */
package unnamed

import ru.nortezo.mcc.scep.model.ScepRequestIdentifier

internal class DeleteScepRequestUseCaseImpl(
    private val scepRequestParametersRepository: ScepRequestParametersRepository
) : DeleteScepRequestUseCase {

    override suspend fun execute(identifier: ScepRequestIdentifier) {
        Logger.instance.debug(TAG, "[execute]")
        scepRequestParametersRepository.delete(identifier)
    }

    companion object {
        private const val TAG = "DeleteScepRequestUseCaseImpl"
    }

}
