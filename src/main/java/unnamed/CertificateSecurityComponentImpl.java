package unnamed;

import dagger.internal.DoubleCheck;

import android.content.Context;

import java.util.Objects;

import javax.inject.Provider;

import ru.nortezo.mcc.assignables.data.datasource.room.AssignableTypeConverters;
import ru.nortezo.mcc.assignables.data.datasource.room.AssignableTypeConverters_MembersInjector;
import ru.nortezo.mcc.directboot.domain.repository.BootInfoRepository;
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory;
import ru.nortezo.mcc.info.domain.DeviceInfo;
import ru.nortezo.mcc.security.data.datasource.EncryptedDataSource;
import ru.nortezo.mcc.security.data.mapper.CertificateJavaCertificateMapper;
import ru.nortezo.mcc.security.data.mapper.KeyPairWrapperJavaKeyPairMapper;
import ru.nortezo.mcc.security.data.mapper.SubjectNameToX500PrincipalMapper;
import ru.nortezo.mcc.security.domain.certificate.parser.CertificateParser;
import ru.nortezo.mcc.security.domain.encryption.Encryptor;
import ru.nortezo.mcc.util.base64.Base64Utils;

/**
 * Wires the certificate, security, context, boot and Base64 dependencies. Every provision passes
 * through Objects.requireNonNull, so a module returning null throws NullPointerException with the
 * quoted message.
 */
public final class CertificateSecurityComponentImpl implements CertificateSecurityComponent {
    public final CertificateModule databaseModule;
    public Provider<CertificateParser> certificateParserProvider;
    public final SecurityModule securityModule;
    public final ContextModule2 contextModule;
    public ContextProvider contextProvider;
    public DeviceInfoProvider deviceInfoProvider;
    public BootInfoProvider bootInfoProvider;
    public Provider<Encryptor> encryptorProvider;
    public Provider<DirectBootAwareLazyFactory<EncryptedDataSource>> encryptedDataSourceFactoryProvider;
    public final Provider<ApiResolutionFactory> bootModule;
    public Base64Provider base64Provider;

    public CertificateSecurityComponentImpl(CertificateModule certificateModule, SecurityModule securityModule, ContextModule2 contextModule, Provider<ApiResolutionFactory> resultSupplier, BootInfoModule bootInfoModule, DeviceInfoModule2 deviceInfoModule, Base64Module base64Module) {
        this.securityModule = securityModule;
        // The field named databaseModule holds the CertificateModule; every create* call below
        // goes through it.
        this.databaseModule = certificateModule;
        this.contextModule = contextModule;
        this.bootModule = resultSupplier;
        // Must be built before certificateParserProvider, which takes it as an argument.
        this.base64Provider = new Base64Provider(base64Module);
        // The parser provider is wrapped by MemoizingProviders.memoize, and this one provider
        // instance is shared by every installer built below.
        this.certificateParserProvider = DoubleCheck.provider(new ResourceGuard(certificateModule, this.base64Provider, 17));
        // The context, device-info and boot-info providers are not memoized, so each get() asks
        // its module again.
        this.contextProvider = new ContextProvider(contextModule);
        this.deviceInfoProvider = new DeviceInfoProvider(deviceInfoModule);
        this.bootInfoProvider = new BootInfoProvider(bootInfoModule);
        this.encryptorProvider = DoubleCheck.provider(new HeaderFactory(securityModule, 14));
        // The four providers passed here must already be assigned. Moving this line earlier would
        // hand over null fields.
        this.encryptedDataSourceFactoryProvider = DoubleCheck.provider(new LayoutBinding(securityModule, this.contextProvider, this.deviceInfoProvider, this.bootInfoProvider, this.encryptorProvider, 7));
    }

    @Override
    public CertificateParser certificateParser() {
        return this.certificateParserProvider.get();
    }

    @Override
    public DirectBootAwareLazyFactory<EncryptedDataSource> encryptedDataSourceFactory() {
        return this.encryptedDataSourceFactoryProvider.get();
    }

    @Override
    public Encryptor encryptor() {
        return this.encryptorProvider.get();
    }

    @Override
    public void injectEncryptor(AssignableTypeConverters assignableTypeConverters) {
        // Uses the same provider as encryptor(), so both paths receive whatever that provider
        // returns.
        AssignableTypeConverters_MembersInjector.injectEncryptor(assignableTypeConverters, this.encryptorProvider.get());
    }

    @Override
    public ScepKeyPairGenerator provideAssignableSource() {
        return Objects.requireNonNull(this.securityModule.provideKeyFactory(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public GetTrustedCaCertificatesUseCase provideKeyStore() {
        // Builds in order: certificate factory, then trusted provider with the parser, then
        // certificate provider. Each step is null-checked separately.
        return Objects.requireNonNull(this.databaseModule.createCertificateProvider(Objects.requireNonNull(this.databaseModule.createTrustedCertificateProvider(Objects.requireNonNull(this.databaseModule.createCertificateFactory(), "Cannot return null from a non-@Nullable @Provides method"), this.certificateParserProvider.get()), "Cannot return null from a non-@Nullable @Provides method")), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public UninstallClientCertificateUseCase provideSecureStorage() {
        // Builds a new installer bundle on every call; nothing here is cached.
        return Objects.requireNonNull(this.databaseModule.createUninstallClientCertificateUseCase(this.createSecurityBundle()), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public CertificateStoreCallback provideEncryptedPrefs() {
        return Objects.requireNonNull(this.databaseModule.createInstallClientCertificateUseCase(this.createSecurityBundle()), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public CertificateGenerator provideX500Mapper() {
        // The subject-name mapper is requested from the module again here, independently of
        // subjectNameMapper().
        return Objects.requireNonNull(this.securityModule.provideX500PrincipalAdapter(Objects.requireNonNull(this.securityModule.provideSubjectNameMapper(), "Cannot return null from a non-@Nullable @Provides method")), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public UninstallCaCertificateUseCase provideKeyManager() {
        // Both installer sets are rebuilt on each call.
        return Objects.requireNonNull(this.databaseModule.createUninstallCaCertificateUseCase(this.createSecurityBundle(), this.createAssignableStorage()), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public CertificateJavaCertificateMapper certificateMapper() {
        return Objects.requireNonNull(this.securityModule.provideCertificateMapper(this.certificateParserProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public KeyPairWrapperJavaKeyPairMapper keyPairMapper() {
        return Objects.requireNonNull(this.securityModule.provideKeyPairMapper(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public InstallCaCertificateUseCase provideCertificateRepository() {
        // Same inputs as provideKeyManager, but passed to createCombinedInstallerFactory.
        return Objects.requireNonNull(this.databaseModule.createInstallCaCertificateUseCase(this.createSecurityBundle(), this.createAssignableStorage()), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public SubjectNameToX500PrincipalMapper subjectNameMapper() {
        return Objects.requireNonNull(this.securityModule.provideSubjectNameMapper(), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Combines the default, owner and Knox installers with the boot module's result. The context
     * is read once per installer and both take the shared parser. Argument order here is default,
     * owner, Knox.
     */
    public CommonCertificateInstallerFactory createSecurityBundle() {
        return Objects.requireNonNull(this.databaseModule.createCertificateInstallerFactory(Objects.requireNonNull(this.databaseModule.createDefaultCertificateInstaller(), "Cannot return null from a non-@Nullable @Provides method"), Objects.requireNonNull(this.databaseModule.createOwnerCertificateInstaller(Objects.requireNonNull(this.contextModule.getContext(), "Cannot return null from a non-@Nullable component method"), this.certificateParserProvider.get()), "Cannot return null from a non-@Nullable @Provides method"), Objects.requireNonNull(this.databaseModule.createKnoxCertificateInstaller(Objects.requireNonNull(this.contextModule.getContext(), "Cannot return null from a non-@Nullable component method"), this.certificateParserProvider.get()), "Cannot return null from a non-@Nullable @Provides method"), Objects.requireNonNull(this.bootModule.get(), "Cannot return null from a non-@Nullable component method")), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Trusted counterpart of createSecurityBundle. Note the order differs: default, Knox, then
     * owner.
     */
    public ApiResolutionStrategyResolver createAssignableStorage() {
        return Objects.requireNonNull(this.databaseModule.createTrustedCertificateInstallerFactory(Objects.requireNonNull(this.databaseModule.createDefaultTrustedCertificateInstaller(), "Cannot return null from a non-@Nullable @Provides method"), Objects.requireNonNull(this.databaseModule.createKnoxTrustedCertificateInstaller(Objects.requireNonNull(this.contextModule.getContext(), "Cannot return null from a non-@Nullable component method"), this.certificateParserProvider.get()), "Cannot return null from a non-@Nullable @Provides method"), Objects.requireNonNull(this.databaseModule.createOwnerTrustedCertificateInstaller(Objects.requireNonNull(this.contextModule.getContext(), "Cannot return null from a non-@Nullable component method"), this.certificateParserProvider.get()), "Cannot return null from a non-@Nullable @Provides method"), Objects.requireNonNull(this.bootModule.get(), "Cannot return null from a non-@Nullable component method")), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Asks the module on every get(); a null result throws NullPointerException.
     */
    public static final class BootInfoProvider
    implements Provider<BootInfoRepository> {
        public final BootInfoModule bootInfoModule;

        public BootInfoProvider(BootInfoModule bootInfoModule) {
            this.bootInfoModule = bootInfoModule;
        }

        @Override
        public BootInfoRepository get() {
            return Objects.requireNonNull(this.bootInfoModule.getBootInfoRepository(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Asks the module on every get(); a null result throws NullPointerException.
     */
    public static final class DeviceInfoProvider
    implements Provider<DeviceInfo> {
        public final DeviceInfoModule2 deviceInfoModule;

        public DeviceInfoProvider(DeviceInfoModule2 deviceInfoModule) {
            this.deviceInfoModule = deviceInfoModule;
        }

        @Override
        public DeviceInfo get() {
            return Objects.requireNonNull(this.deviceInfoModule.getDeviceInfo(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Asks the module on every get(); a null result throws NullPointerException.
     */
    public static final class ContextProvider
    implements Provider<Context> {
        public final ContextModule2 contextModule;

        public ContextProvider(ContextModule2 contextModule) {
            this.contextModule = contextModule;
        }

        @Override
        public Context get() {
            return Objects.requireNonNull(this.contextModule.getContext(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Asks the module on every get(); a null result throws NullPointerException.
     */
    public static final class Base64Provider
    implements Provider<Base64Utils> {
        public final Base64Module base64Module;

        public Base64Provider(Base64Module base64Module) {
            this.base64Module = base64Module;
        }

        @Override
        public Base64Utils get() {
            return Objects.requireNonNull(this.base64Module.getBase64Utils(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * The merged providers of this component: each calls the module method its id names, as Dagger's
     * switching providers do (id 17: the certificate parser, 14: the encryptor, 7: the encrypted data
     * source factory).
     */
    public static final class ResourceGuard implements Provider<CertificateParser> {
        public final CertificateModule module;
        public final Provider<Base64Utils> base64Provider;
        public final int id;

        public ResourceGuard(CertificateModule module, Provider<Base64Utils> base64Provider, int id) {
            this.module = module;
            this.base64Provider = base64Provider;
            this.id = id;
        }

        @Override
        public CertificateParser get() {
            if (this.id == 17) {
                return Objects.requireNonNull(this.module.createCertificateParser(this.base64Provider.get()), "Cannot return null from a non-@Nullable @Provides method");
            }
            throw new AssertionError(this.id);
        }
    }

    public static final class HeaderFactory implements Provider<Encryptor> {
        public final SecurityModule module;
        public final int id;

        public HeaderFactory(SecurityModule module, int id) {
            this.module = module;
            this.id = id;
        }

        @Override
        public Encryptor get() {
            if (this.id == 14) {
                return Objects.requireNonNull(this.module.provideEncryptor(), "Cannot return null from a non-@Nullable @Provides method");
            }
            throw new AssertionError(this.id);
        }
    }

    public static final class LayoutBinding implements Provider<DirectBootAwareLazyFactory<EncryptedDataSource>> {
        public final SecurityModule module;
        public final Provider<Context> contextProvider;
        public final Provider<DeviceInfo> deviceInfoProvider;
        public final Provider<BootInfoRepository> bootInfoProvider;
        public final Provider<Encryptor> encryptorProvider;
        public final int id;

        public LayoutBinding(SecurityModule module, Provider<Context> contextProvider, Provider<DeviceInfo> deviceInfoProvider, Provider<BootInfoRepository> bootInfoProvider, Provider<Encryptor> encryptorProvider, int id) {
            this.module = module;
            this.contextProvider = contextProvider;
            this.deviceInfoProvider = deviceInfoProvider;
            this.bootInfoProvider = bootInfoProvider;
            this.encryptorProvider = encryptorProvider;
            this.id = id;
        }

        @Override
        public DirectBootAwareLazyFactory<EncryptedDataSource> get() {
            if (this.id == 7) {
                return Objects.requireNonNull(this.module.provideEncryptedDataSourceFactory(this.contextProvider.get(), this.deviceInfoProvider.get(), this.bootInfoProvider.get(), this.encryptorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
            }
            throw new AssertionError(this.id);
        }
    }

    /**
     * Field names are swapped relative to the component: securityModule holds a CertificateModule,
     * and databaseModule holds a SecurityModule.
     */
    public static final class Builder {
        public CertificateModule securityModule;
        public SecurityModule databaseModule;
        public ContextModule2 contextModule;
        public Provider<ApiResolutionFactory> bootModule;
        public BootInfoModule bootInfoModule;
        public DeviceInfoModule2 deviceInfoModule;
        public Base64Module base64Module;

        private Builder() {
        }
    }
}
