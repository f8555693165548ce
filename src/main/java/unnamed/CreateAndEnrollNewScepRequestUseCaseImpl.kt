/*
 * Runs a SCEP enrollment for one request: it generates request parameters from the server config,
 * performs the enrollment and branches on the response type. A success returns the issued
 * certificate at once, and an error becomes a DeviceMonitorException carrying the response
 * message. A pending response stores the parameters under the request identifier, then continues
 * the enrollment with those same parameters.
 */
package unnamed

import ru.nortezo.mcc.scep.model.ScepRequestIdentifier
import ru.nortezo.mcc.scep.model.ScepResponse
import ru.nortezo.mcc.scep.model.ScepServerConfig
import ru.nortezo.mcc.security.model.certificate.Certificate

public class CreateAndEnrollNewScepRequestUseCaseImpl(generateScepRequestParametersUseCase: GenerateScepRequestParametersUseCase, performScepEnrollmentUseCase: PerformScepEnrollmentUseCase, saveOrReplaceScepRequestParametersUseCase: SaveOrReplaceScepRequestParametersUseCase, continueScepEnrollmentUseCase: ContinueScepEnrollmentUseCase) : EnrollNewScepRequestUseCase {

    private val generateScepRequestParametersUseCase: GenerateScepRequestParametersUseCase = generateScepRequestParametersUseCase
    private val performScepEnrollmentUseCase: PerformScepEnrollmentUseCase = performScepEnrollmentUseCase
    private val saveOrReplaceScepRequestParametersUseCase: SaveOrReplaceScepRequestParametersUseCase = saveOrReplaceScepRequestParametersUseCase
    private val continueScepEnrollmentUseCase: ContinueScepEnrollmentUseCase = continueScepEnrollmentUseCase
    override suspend fun execute(requestIdentifier: ScepRequestIdentifier, config: ScepServerConfig): Certificate {
        AppLogger.debug(CreateAndEnrollNewScepRequestUseCaseImpl.TAG, "[execute] identifier=$requestIdentifier")

        // The same parameters object goes into the enrollment, the saved record and the
        // continuation.
        val parameters = this.generateScepRequestParametersUseCase.execute(config)


        when (val response = this.performScepEnrollmentUseCase.execute(config, parameters)) {
            is ScepResponse.Success -> {
                AppLogger.debug(CreateAndEnrollNewScepRequestUseCaseImpl.TAG, "[execute] successful response received")
                return response.certificate
            }

            is ScepResponse.Error -> {
                AppLogger.debug(CreateAndEnrollNewScepRequestUseCaseImpl.TAG, "[execute] error response received")
                throw DeviceMonitorException(response.message)
            }

            is ScepResponse.Pending -> {
                AppLogger.debug(CreateAndEnrollNewScepRequestUseCaseImpl.TAG, "[execute] pending response received")

                // Saving comes before continuing, so the parameters are already stored if the
                // continuation throws or suspends.
                this.saveOrReplaceScepRequestParametersUseCase.execute(requestIdentifier, parameters)

                // The certificate returned here comes from the continuation, not from this
                // response.
                return this.continueScepEnrollmentUseCase.execute(config, parameters)
            }
        }
    }

    companion object {

        private const val TAG: String = "CreateAndEnrollNewScepRequestUseCaseImpl"
    }
}
