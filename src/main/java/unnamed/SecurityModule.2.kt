package unnamed

import ru.nortezo.mcc.security.domain.certificate.parser.CertificateParser

/**
 * The rest of SecurityModule (not built): its parser holder, whose type CertificateParserHolder is written nowhere
 * and which no component asks for.
 */
class SecurityModule {

    fun provideCertificateSource(
        certificateParser: CertificateParser
    ): CertificateParserHolder {
        // Wraps the given parser rather than creating another one.
        return CertificateParserProvider(certificateParser)
    }
}
