/*
 * Looks up SCEP request parameters for an identifier by logging the identifier and delegating to
 * the parameters repository. The result, including null, is returned unchanged.
 */
package unnamed

import ru.nortezo.mcc.scep.model.ScepRequestIdentifier
import ru.nortezo.mcc.scep.model.ScepRequestParameters

class ScepRequestByConfigUseCase(
    private val scepRequestParametersRepository: ScepRequestParametersRepository
) : GetScepRequestParametersByIdentifierUseCase {

    /**
     * Suspends only as far as the repository call does; any exception it throws reaches the
     * caller.
     */
    override suspend fun execute(identifier: ScepRequestIdentifier): ScepRequestParameters? {
        AppLogger.debug(TAG, "[execute] identifier=$identifier")
        return scepRequestParametersRepository.getRequestParameters(identifier)
    }

    companion object {
        private const val TAG = "GetScepRequestByScepServerConfigUseCaseImpl"
    }
}
