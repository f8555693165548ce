package unnamed

/** Holds the certificate parser (CertificateParserProvider); the first commit shows no member of it. */
interface CertificateParserHolder
