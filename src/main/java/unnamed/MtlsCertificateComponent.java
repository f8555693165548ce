package unnamed;

/**
 * The mTLS component (ConfigComponentImpl over MtlsServiceFactory): the client certificate the connection presents,
 * its update over SCEP and the renewal job the assignables' substitutions run.
 */
public interface MtlsCertificateComponent {
    MtlsCertificateProvider createConfigSource();

    MtlsCertificateUpdateUseCase createCertificateValidator();

    SubstitutionSaver createTrustStore();
}
