package unnamed;

import ru.nortezo.mcc.security.domain.certificate.parser.CertificateParser;

/** The component that hands out the certificate parser. */
public interface ParserComponent {
    CertificateParser getCertificateParser();
}
