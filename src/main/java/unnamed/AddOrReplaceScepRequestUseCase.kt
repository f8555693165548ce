/*
 * Stores a SCEP request built from the identifier and parameters. If the first save throws, the
 * stored entry for that identifier is deleted and the save is tried once more, so an existing
 * entry gets replaced.
 */
package unnamed

import ru.nortezo.mcc.scep.model.ScepRequest
import ru.nortezo.mcc.scep.model.ScepRequestIdentifier
import ru.nortezo.mcc.scep.model.ScepRequestParameters

internal class AddOrReplaceScepRequestUseCase(
    private val scepRequestParametersRepository: ScepRequestParametersRepository,
) : SaveOrReplaceScepRequestParametersUseCase {

    override suspend fun execute(
        requestIdentifier: ScepRequestIdentifier,
        parameters: ScepRequestParameters,
    ) {
        Logger.debug(TAG, "[execute]")
        val scepRequest = ScepRequest(requestIdentifier, parameters)
        runCatching { scepRequestParametersRepository.save(scepRequest) }
            .onSuccess { return }
            .onFailure {
                // A failure in this delete or in the second save is not caught here and reaches
                // the caller.
                scepRequestParametersRepository.delete(requestIdentifier)
                scepRequestParametersRepository.save(scepRequest)
            }
    }

    private companion object {
        const val TAG = "AddOrReplaceScepRequestUseCaseImpl"
    }
}
