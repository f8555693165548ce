package unnamed;

/** The component that hands out the device's trusted CA certificates and the certificate parser. */
public interface CertificateComponent extends ParserComponent {
    GetTrustedCaCertificatesUseCase getKeyMaterial();
}
