/*
 * Certificate mapper that hands both directions to CertificateParser and holds no state itself.
 */
package ru.nortezo.mcc.security.data.mapper

import java.security.cert.X509Certificate
import ru.nortezo.mcc.security.domain.certificate.parser.CertificateParser
import ru.nortezo.mcc.security.model.certificate.Certificate

class CertificateJavaCertificateMapperImpl(
    private val certificateParser: CertificateParser
) : CertificateJavaCertificateMapper {

    /**
     * X509Certificate to model goes through toPemCertificate; the reverse, below, goes through
     * toX509Certificate2.
     */
    override fun mapFrom(entity: X509Certificate) =
        certificateParser.toPemCertificate(entity)

    override fun mapTo(entity: Certificate) =
        certificateParser.toX509Certificate2(entity)
}
