/*
 * Runs one SCEP enrolment with the jscep client. The server config is mapped to a client, and the
 * config plus the request parameters are mapped to a certification request. The client sends that
 * request authenticated with the identity certificate and the private half of the requester key
 * pair. The jscep response is then mapped, together with the same config and parameters, into a
 * ScepResponse.
 */
package ru.nortezo.mcc.scep.data.command

import java.io.IOException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.cert.CertStoreException
import java.security.cert.CertificateException
import org.jscep.client.ClientException
import org.jscep.transaction.TransactionException
import ru.nortezo.mcc.scep.data.mapper.JscepEnrollmentResponseToScepResponseMapper
import ru.nortezo.mcc.scep.data.mapper.ScepServerConfigToCertificationRequestMapper
import ru.nortezo.mcc.scep.data.mapper.ScepServerConfigToJscepClientMapper
import ru.nortezo.mcc.scep.model.ScepRequestParameters
import ru.nortezo.mcc.scep.model.ScepResponse
import ru.nortezo.mcc.scep.model.ScepServerConfig
import unnamed.CertificationRequestException
import unnamed.EnrollScepCommand
import unnamed.Logger

class EnrollScepCommandImpl(
    private val scepServerConfigToJscepClientMapper: ScepServerConfigToJscepClientMapper,
    private val scepServerConfigToCertificationRequestMapper: ScepServerConfigToCertificationRequestMapper,
    private val scepResponseMapper: JscepEnrollmentResponseToScepResponseMapper
) : EnrollScepCommand {

    companion object {
        private const val TAG = "EnrollScepCommandImpl"
    }

    /**
     * Lists the checked exceptions for Java callers. None is caught here, so failures from the
     * mappers, the network exchange or the key material reach the caller unchanged.
     */
    @Throws(
        IOException::class,
        KeyStoreException::class,
        NoSuchAlgorithmException::class,
        CertStoreException::class,
        CertificateException::class,
        ClientException::class,
        TransactionException::class,
        CertificationRequestException::class
    )
    override fun execute(
        scepServerConfig: ScepServerConfig,
        scepRequestParameters: ScepRequestParameters
    ): ScepResponse {
        Logger.debug(TAG, "[execute]")

        // The client is mapped before any argument of enrol is evaluated, so a bad server config
        // fails before the certification request is built.
        return scepServerConfigToJscepClientMapper
            .map(scepServerConfig)
            .enrol(
                scepRequestParameters.identityCertificate,
                scepRequestParameters.requesterKeyPair.private,
                scepServerConfigToCertificationRequestMapper.map(
                    scepServerConfig,
                    scepRequestParameters
                )
            )
            .let {
                scepResponseMapper.map(it, scepServerConfig, scepRequestParameters)
            }
    }
}
