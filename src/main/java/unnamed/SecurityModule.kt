/*
 * Supplies the security layer's dependencies. Each provide method constructs a new object on every
 * call and caches nothing, so whether one instance is shared depends on how the caller scopes it.
 * Most providers take no inputs. The encrypted data source factory needs context, device info,
 * boot info and an encryptor, and the certificate providers wrap a given parser or subject-name
 * mapper.
 */
package unnamed

import android.content.Context
import ru.nortezo.mcc.directboot.domain.repository.BootInfoRepository
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory
import ru.nortezo.mcc.info.domain.DeviceInfo
import ru.nortezo.mcc.security.data.datasource.EncryptedDataSource
import ru.nortezo.mcc.security.data.mapper.CertificateJavaCertificateMapper
import ru.nortezo.mcc.security.data.mapper.CertificateJavaCertificateMapperImpl
import ru.nortezo.mcc.security.data.mapper.KeyPairWrapperJavaKeyPairMapper
import ru.nortezo.mcc.security.data.mapper.KeyPairWrapperJavaKeyPairMapperImpl
import ru.nortezo.mcc.security.data.mapper.SubjectNameToX500PrincipalMapper
import ru.nortezo.mcc.security.data.mapper.SubjectNameToX500PrincipalMapperImpl
import ru.nortezo.mcc.security.domain.certificate.parser.CertificateParser
import ru.nortezo.mcc.security.domain.encryption.Encryptor

class SecurityModule() {

    fun provideEncryptedDataSourceFactory(
        context: Context,
        deviceInfo: DeviceInfo,
        bootInfoRepository: BootInfoRepository,
        encryptor: Encryptor
    ): DirectBootAwareLazyFactory<EncryptedDataSource> {
        // One dispatcher built around the encryptor fills two constructor slots, so both see the
        // same encryptor.
        val creator = CallbackDispatcher(encryptor, 0)
        // Returns the factory rather than a data source; building the EncryptedDataSource is left
        // to the factory.
        return DirectBootLazyFactoryImpl(context, deviceInfo, bootInfoRepository, creator, creator)
    }

    fun provideX500PrincipalAdapter(
        mapper: SubjectNameToX500PrincipalMapper
    ): CertificateGenerator {
        // Returned as a CertificateGenerator, yet built only from the subject-name mapper.
        return X509CertificateFactory(mapper)
    }

    fun provideCertificateMapper(certificateParser: CertificateParser): CertificateJavaCertificateMapper {
        return CertificateJavaCertificateMapperImpl(certificateParser)
    }

    fun provideEncryptor(): Encryptor {
        // Makes a new encryptor per call. The encrypted data source factory uses whichever
        // encryptor its caller passes, which need not be this one.
        return KeyStoreEncryptor()
    }

    fun provideCertificateSource(
        certificateParser: CertificateParser
    ): CertificateParserHolder {
        return CertificateParserProvider(certificateParser)
    }

    fun provideKeyFactory(): ScepKeyPairGenerator {
        return KeyPairGeneratorImpl()
    }

    fun provideKeyPairMapper(): KeyPairWrapperJavaKeyPairMapper {
        return KeyPairWrapperJavaKeyPairMapperImpl()
    }

    fun provideSubjectNameMapper(): SubjectNameToX500PrincipalMapper {
        return SubjectNameToX500PrincipalMapperImpl()
    }
}
