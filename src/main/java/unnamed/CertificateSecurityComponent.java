package unnamed;

import ru.nortezo.mcc.assignables.data.datasource.room.AssignableTypeConverters;
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory;
import ru.nortezo.mcc.security.data.datasource.EncryptedDataSource;
import ru.nortezo.mcc.security.data.mapper.CertificateJavaCertificateMapper;
import ru.nortezo.mcc.security.data.mapper.KeyPairWrapperJavaKeyPairMapper;
import ru.nortezo.mcc.security.data.mapper.SubjectNameToX500PrincipalMapper;
import ru.nortezo.mcc.security.domain.certificate.parser.CertificateParser;
import ru.nortezo.mcc.security.domain.encryption.Encryptor;

/**
 * The security component (CertificateSecurityComponentImpl): the certificate parser and installers, the keystore
 * encryptor and the encrypted data store, the SCEP key and certificate generators and the mappers.
 */
public interface CertificateSecurityComponent {
    CertificateParser certificateParser();

    DirectBootAwareLazyFactory<EncryptedDataSource> encryptedDataSourceFactory();

    Encryptor encryptor();

    void injectEncryptor(AssignableTypeConverters assignableTypeConverters);

    ScepKeyPairGenerator provideAssignableSource();

    GetTrustedCaCertificatesUseCase provideKeyStore();

    UninstallClientCertificateUseCase provideSecureStorage();

    CertificateStoreCallback provideEncryptedPrefs();

    CertificateGenerator provideX500Mapper();

    UninstallCaCertificateUseCase provideKeyManager();

    CertificateJavaCertificateMapper certificateMapper();

    KeyPairWrapperJavaKeyPairMapper keyPairMapper();

    InstallCaCertificateUseCase provideCertificateRepository();

    SubjectNameToX500PrincipalMapper subjectNameMapper();
}
