package unnamed

import ru.nortezo.mcc.security.domain.certificate.parser.CertificateParser

/**
 * Изоляция вызова получения парсера сертификатов
 */
class CertificateParserProvider(
    private val certificateParser: CertificateParser
) : CertificateParserHolder
