/*
 * Converts a finished jscep enrollment into a ScepResponse by checking the success, pending and
 * failure flags in that order. On success, the issued certificate is packed with the entity
 * private key through CertificateParser. A failure becomes an Error carrying a fixed English text
 * for its FailInfo, and a response with none of the three flags set throws
 * IllegalArgumentException.
 */
package ru.nortezo.mcc.scep.data.mapper

import java.io.IOException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.cert.CertStoreException
import java.security.cert.CertificateException
import java.security.cert.X509Certificate

import org.jscep.client.EnrollmentResponse
import org.jscep.transaction.FailInfo

import ru.nortezo.mcc.scep.model.ScepRequestParameters
import ru.nortezo.mcc.scep.model.ScepResponse
import ru.nortezo.mcc.scep.model.ScepServerConfig
import ru.nortezo.mcc.security.domain.certificate.parser.CertificateParser

class JscepEnrollmentResponseToScepResponseMapperImpl(private val certificateParser: CertificateParser) : JscepEnrollmentResponseToScepResponseMapper {
  @Throws(IOException::class, KeyStoreException::class, NoSuchAlgorithmException::class, CertStoreException::class, CertificateException::class)
  override fun map(enrollmentResponse: EnrollmentResponse, scepServerConfig: ScepServerConfig, scepRequestParameters: ScepRequestParameters): ScepResponse {
    return when {
      // getCertificates(null) asks the store for all its certificates; first() throws on an empty
      // store, and the cast fails if that certificate is not X.509.
      enrollmentResponse.isSuccess -> certificateParser.toPkcs12Certificate(enrollmentResponse.certStore.getCertificates(null).first() as X509Certificate, scepRequestParameters.entityKeyPair.private, scepServerConfig.challenge).let { ScepResponse.Success(it) }
      enrollmentResponse.isPending -> ScepResponse.Pending
      enrollmentResponse.isFailure -> enrollmentResponse.failInfo.getFailInfoMessage().let { ScepResponse.Error(it) }
      else -> throw IllegalArgumentException("Unknown enrollment response")
    }
  }

  /**
   * The when has no else branch, so it must name every FailInfo constant; a constant added to the
   * enum would stop this from compiling.
   */
  private fun FailInfo.getFailInfoMessage() = when(this) {
    FailInfo.badAlg -> "Unrecognized or unsupported algorithm identifier."
    FailInfo.badMessageCheck -> "Integrity check failed."
    FailInfo.badRequest -> "Transaction not permitted or supported."
    FailInfo.badTime -> "The signingTime attribute from the PKCS#7 SignedAttributes was not sufficiently close to the system time."
    FailInfo.badCertId -> "No certificate could be identified matching the provided criteria."
  }
}
