/*
 * Use case that logs each call and passes the SCEP server config and request parameters unchanged
 * to PollScepCommand, returning whatever that command returns.
 */
package unnamed

import ru.nortezo.mcc.scep.model.ScepRequestParameters
import ru.nortezo.mcc.scep.model.ScepServerConfig

class PollScepServerUseCaseImpl(
    private val pollScepCommand: PollScepCommand,
) : PollScepServerUseCase {
    override fun execute(scepServerConfig: ScepServerConfig, requestParameters: ScepRequestParameters) = run {
        logger.debug(TAG, "[execute]")
        pollScepCommand.execute(scepServerConfig, requestParameters)
    }

    companion object {
        private const val TAG = "PollScepServerUseCaseImpl"
    }
}
