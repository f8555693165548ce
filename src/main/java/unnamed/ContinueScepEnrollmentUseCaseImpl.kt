/*
 * Finishes a SCEP enrollment by polling the server until its answer is no longer pending, then
 * returns the certificate or throws. pollUntilResponse does the waiting and either throws or
 * returns a non-pending response, which execute then maps.
 */
package unnamed

import kotlinx.coroutines.delay
import ru.nortezo.mcc.scep.model.ScepRequestParameters
import ru.nortezo.mcc.scep.model.ScepResponse
import ru.nortezo.mcc.scep.model.ScepServerConfig
import ru.nortezo.mcc.security.model.certificate.Certificate

class ContinueScepEnrollmentUseCaseImpl(private val pollScepServerUseCase: PollScepServerUseCase) : ContinueScepEnrollmentUseCase {
    override suspend fun execute(
            config: ScepServerConfig,
            parameters: ScepRequestParameters
    ): Certificate {
        LogDispatcher.instance.debug("ContinueScepEnrollmentUseCaseImpl", "[execute]")
        val initialResponse = pollUntilResponse(config, parameters)
        return when (initialResponse) {
            is ScepResponse.Success -> {
                LogDispatcher.instance.debug("ContinueScepEnrollmentUseCaseImpl","[execute] successful response received")
                initialResponse.certificate
            }
            is ScepResponse.Error -> {
                LogDispatcher.instance.debug("ContinueScepEnrollmentUseCaseImpl", "[execute] error response received")
                throw MonitorConfigException(initialResponse.message)
            }
            is ScepResponse.Pending -> throw MonitorConfigException(null).also {
                it.initCause(IllegalStateException("Unreachable polling state"))
            }
        }
    }

    suspend fun pollUntilResponse(
            config: ScepServerConfig,
            parameters: ScepRequestParameters
    ): ScepResponse {
        // Counts pending answers. The first request is made before any counting.
        var currentAttempt = 0
        var scepResponse = pollScepServerUseCase.execute(config, parameters)

        while (scepResponse is ScepResponse.Pending) {
            // With pollingAttempts 3, three requests run in all. The third pending answer brings
            // the count to 3 and throws PollingTimeoutException. With 0 or 1, the first pending
            // answer throws.
            currentAttempt++
            if(currentAttempt >= config.pollingAttempts) throw PollingTimeoutException()
            LogDispatcher.instance.debug("ContinueScepEnrollmentUseCaseImpl", "[execute] pending response received, current attempt=$currentAttempt, continue polling")
            // Waits pollingTimeout between requests. delay suspends rather than blocks, and
            // cancelling the coroutine ends polling here.
            delay(config.pollingTimeout)
            scepResponse = pollScepServerUseCase.execute(config, parameters)
        }
        return scepResponse
    }

    companion object {
        const val TAG_POLLING = 0
    }
}
