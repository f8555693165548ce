package unnamed;

/** The component that hands out the stored certificates (ConfigComponentImpl's key component). */
public interface SessionModule {
    CertificateRepository getCertificateRepository();
}
