/*
 * Runs a SCEP certificate enrollment. It logs the call, passes the server config and request
 * parameters straight to the enrollment command, and returns that command's response unchanged.
 */
package unnamed

import org.jscep.client.ClientException
import org.jscep.transaction.TransactionException
import ru.nortezo.mcc.scep.model.ScepRequestParameters
import ru.nortezo.mcc.scep.model.ScepResponse
import ru.nortezo.mcc.scep.model.ScepServerConfig
import java.io.IOException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.cert.CertStoreException
import java.security.cert.CertificateException

class PerformScepEnrollmentUseCaseImpl(
    private val enrollScepCommand: EnrollScepCommand
) : PerformScepEnrollmentUseCase {

    @Throws(
        IOException::class,
        KeyStoreException::class,
        NoSuchAlgorithmException::class,
        CertStoreException::class,
        CertificateException::class,
        ClientException::class,
        TransactionException::class,
        ScepEnrollmentException::class
    )
    override fun execute(config: ScepServerConfig, parameters: ScepRequestParameters): ScepResponse {
        logger.debug(TAG, "[execute]")
        return enrollScepCommand.execute(config, parameters)
    }

    private companion object {
        const val TAG = "PerformScepEnrollmentUseCaseImpl"
    }
}
