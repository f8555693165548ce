/*
 * Obtains a certificate over SCEP. The config first passes through a subject-fixing step, then
 * trusted CA certificates are merged into its connection and a request identifier is derived from
 * the result. If parameters are stored for that identifier, the enrollment continues; otherwise a
 * new request is enrolled. After success or failure the stored request is deleted, except when the
 * failure is an interruption or cancellation. Any error is rethrown through the exception mapper.
 */
package unnamed

import java.util.concurrent.CancellationException

import ru.nortezo.mcc.scep.model.ScepRequestIdentifier
import ru.nortezo.mcc.scep.model.ScepServerConfig
import ru.nortezo.mcc.security.model.certificate.Certificate
import ru.nortezo.mcc.security.model.certificate.PemCertificate

internal class RetrieveCertificateOverScepUseCaseImpl(
    private val fixScepConfigSubjectIfNecessaryUseCase: FixScepConfigSubjectIfNecessaryUseCase,
    private val createScepRequestIdentifierUseCase: CreateScepRequestIdentifierUseCase,
    private val getScepRequestParametersByIdentifierUseCase: GetScepRequestParametersByIdentifierUseCase,
    private val getTrustedCaCertificatesUseCase: GetTrustedCaCertificatesUseCase,
    private val continueScepEnrollmentUseCase: ContinueScepEnrollmentUseCase,
    private val enrollNewScepRequestUseCase: EnrollNewScepRequestUseCase,
    private val deleteScepRequestUseCase: DeleteScepRequestUseCase,
    private val scepExceptionMapper: ScepExceptionMapper
) : RetrieveCertificateOverScepUseCase {

    override suspend fun execute(scepServerConfig: ScepServerConfig): Certificate {
        Logger.info(TAG, "[execute] scepServerConfig=$scepServerConfig")
        return fixScepConfigSubjectIfNecessaryUseCase
            .execute(scepServerConfig)
            .addTrustedCertificates(getTrustedCaCertificatesUseCase.getCertificates())
            .let {
                // The identifier is created before the try block, so the cleanup can use it on
                // both the success and failure paths.
                val requestIdentifier = createScepRequestIdentifierUseCase.execute(it)
                try {
                    val requestParameters = getScepRequestParametersByIdentifierUseCase.execute(requestIdentifier)
                    // Null parameters mean no request is stored for this identifier, so a new
                    // enrollment starts; otherwise the stored request is resumed.
                    val result = if (requestParameters == null) {
                        enrollNewScepRequestUseCase.execute(requestIdentifier, it)
                    } else {
                        continueScepEnrollmentUseCase.execute(it, requestParameters)
                    }
                    maybeDeleteRequest(requestIdentifier, null)
                    result
                } catch (e: Throwable) {
                    maybeDeleteRequest(requestIdentifier, e)
                    // The mapper receives the caller's original config, not the copy with merged
                    // certificates.
                    throw scepExceptionMapper.map(e, scepServerConfig)
                }
            }
    }

    private suspend fun maybeDeleteRequest(requestIdentifier: ScepRequestIdentifier, e: Throwable?) {
        Logger.debug(TAG, "[maybeDeleteRequest] error=$e")
        // Interrupted or cancelled runs skip deletion, leaving any stored request parameters in
        // place.
        if (e is InterruptedException || e is CancellationException) {
            return
        }
        Logger.info(TAG, "[maybeDeleteRequest] deleting scep request")
        // Deletion runs only when parameters are still stored for the identifier.
        getScepRequestParametersByIdentifierUseCase.execute(requestIdentifier) ?: return
        deleteScepRequestUseCase.execute(requestIdentifier)
    }

    /**
     * distinct() drops duplicates and keeps first-seen order; for example, existing [A, B] plus
     * trusted [B, C] gives [A, B, C].
     */
    private fun ScepServerConfig.addTrustedCertificates(certificates: List<PemCertificate>): ScepServerConfig {
        return copy(
            connection = connection.copy(
                certificates = (connection.certificates + certificates).distinct(),
            ),
        )
    }

    companion object {
        private const val TAG = "RetrieveCertificateOverScepUseCaseImpl"
    }
}
