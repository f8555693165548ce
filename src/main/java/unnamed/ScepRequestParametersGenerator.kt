/*
 * Prepares the inputs for a SCEP request from a server config. It generates two key pairs with the
 * config's algorithm and key size. The first pair backs a certificate for the configured subject,
 * signed with the algorithm the strongest-signature use case picks. Both pairs, the certificate
 * and the encryption algorithm go into the result.
 */
package unnamed

import ru.nortezo.mcc.scep.model.ScepRequestParameters
import ru.nortezo.mcc.scep.model.ScepServerConfig

class ScepRequestParametersGenerator(
    private val keyPairGenerator: ScepKeyPairGenerator,
    private val certificateGenerator: CertificateGenerator,
    private val strongestSignatureAlgorithm: GetScepStrongestSignatureAlgorithmUseCase
) : GenerateScepRequestParametersUseCase {

    override fun execute(scepServerConfig: ScepServerConfig): ScepRequestParameters {
        LogDispatcher.debug(TAG, "[execute]")
        // The signing pair is the only pair placed in the certificate, and it is returned as
        // requesterKeyPair.
        val signingKeyPair = keyPairGenerator.generateKeyPair(
            encryptionAlgorithm = scepServerConfig.encryptionAlgorithm,
            keySize = scepServerConfig.keySize
        )

        // This is a separate pair with the same settings, returned as entityKeyPair. It plays no
        // part in the certificate.
        val decryptingKeyPair = keyPairGenerator.generateKeyPair(
            encryptionAlgorithm = scepServerConfig.encryptionAlgorithm,
            keySize = scepServerConfig.keySize
        )

        val x509Certificate = certificateGenerator.createCertificate(
            subjectName = scepServerConfig.subjectName,
            signAlgorithm = strongestSignatureAlgorithm.execute(scepServerConfig),
            keyPair = signingKeyPair
        )

        return ScepRequestParameters(
            requesterKeyPair = signingKeyPair,
            entityKeyPair = decryptingKeyPair,
            identityCertificate = x509Certificate,
            encryptionAlgorithm = scepServerConfig.encryptionAlgorithm
        )
    }

    private companion object {
        private const val TAG = "GenerateScepRequestParametersUseCaseImpl"
    }
}
