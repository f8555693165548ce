/*
 * Builds the MDM request repository from configuration sources and one shared MDM HTTP API
 * factory. Four thin providers pull the HTTP API factory, key material, certificate parser and
 * mTLS config source from other components, and the constructor hands them to a
 * QuadSwitchingProvider with id 5, wrapped in DoubleCheck so the MdmHttpApiFactory is computed at
 * most once. Each getMdmRequestRepository call fetches three configuration objects from
 * MonitorComponents afresh and asks MdmModule for a repository built on that cached API factory.
 */
package unnamed;

import java.util.Objects;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import ru.nortezo.mcc.configuration.domain.repository.MonitorConfigRepository;
import ru.nortezo.mcc.http.HttpApiFactory;
import ru.nortezo.mcc.mdm.domain.repository.MdmRequestRepository;
import ru.nortezo.mcc.security.domain.certificate.parser.CertificateParser;

public final class DaggerMdmComponent implements MdmComponent {
    /**
     * Kept because getMdmRequestRepository reads both on every call; the other three components
     * are reached only through the providers.
     */
    public final MdmModule mdmModule;
    public final MonitorComponents configurationComponent;
    public HttpApiFactoryProvider httpApiFactoryProvider;
    public KeyMaterialProvider keyMaterialProvider;
    public CertificateParserProvider certificateParserProvider;
    public NetworkSettingsProvider networkSettingsProvider;
    public Provider<MdmHttpApiFactory> mdmApiClientProvider;

    public DaggerMdmComponent(MdmModule mdmModule, MonitorComponents configurationComponent, MtlsCertificateComponent networkComponent, CertificateComponent certificateComponent, HttpComponent httpComponent) {
        this.mdmModule = mdmModule;
        this.configurationComponent = configurationComponent;
        this.httpApiFactoryProvider = new HttpApiFactoryProvider(httpComponent);
        this.keyMaterialProvider = new KeyMaterialProvider(certificateComponent);
        this.certificateParserProvider = new CertificateParserProvider(certificateComponent);
        this.networkSettingsProvider = new NetworkSettingsProvider(networkComponent);
        // The provider order and id 5 are what QuadSwitchingProvider receives; DoubleCheck keeps
        // its first result, so every repository shares one MdmHttpApiFactory.
        this.mdmApiClientProvider = DoubleCheck.provider(new QuadSwitchingProvider(mdmModule, this.httpApiFactoryProvider, this.keyMaterialProvider, this.certificateParserProvider, this.networkSettingsProvider, 5));
    }

    @Override
    public final MdmRequestRepository getMdmRequestRepository() {
        MdmModule module = mdmModule;
        // getDisplayComponent yields the MdmConfigSource and getPowerComponent the
        // ServerConnectionSource; the third argument comes from getMonitorConfigRepository.
        MdmConfigSource connectionConfig = configurationComponent.getDisplayComponent();
        // Each object is checked before the module call, so a missing one fails with a
        // NullPointerException naming a component method rather than inside MdmModule.
        Objects.requireNonNull(connectionConfig, "Cannot return null from a non-@Nullable component method");
        ServerConnectionSource deviceConfig = configurationComponent.getPowerComponent();
        Objects.requireNonNull(deviceConfig, "Cannot return null from a non-@Nullable component method");
        MonitorConfigRepository repository = configurationComponent.getMonitorConfigRepository();
        Objects.requireNonNull(repository, "Cannot return null from a non-@Nullable component method");
        // Because the three checks above run first, a null configuration object stops the call
        // before mdmApiClientProvider.get() can trigger the first build of the API factory.
        MdmRequestRepository mdmRequestRepository = module.provideMdmRequestRepository(connectionConfig, deviceConfig, repository, mdmApiClientProvider.get());
        Objects.requireNonNull(mdmRequestRepository, "Cannot return null from a non-@Nullable @Provides method");
        return mdmRequestRepository;
    }

    public static final class HttpApiFactoryProvider implements Provider {
        public final HttpComponent httpComponent;

        @Override
        public final Object get() {
            // Asks httpComponent on every get(); this class keeps no copy of its own.
            HttpApiFactory factory = httpComponent.getHttpApiFactory();
            Objects.requireNonNull(factory, "Cannot return null from a non-@Nullable component method");
            return factory;
        }

        public HttpApiFactoryProvider(HttpComponent httpComponent) {
            this.httpComponent = httpComponent;
        }
    }

    public static final class KeyMaterialProvider implements Provider {
        public final CertificateComponent certificateComponent;

        @Override
        public final Object get() {
            // getKeyMaterial returns a GetTrustedCaCertificatesUseCase, which is what this
            // provider hands on.
            GetTrustedCaCertificatesUseCase keyMaterial = certificateComponent.getKeyMaterial();
            Objects.requireNonNull(keyMaterial, "Cannot return null from a non-@Nullable component method");
            return keyMaterial;
        }

        public KeyMaterialProvider(CertificateComponent certificateComponent) {
            this.certificateComponent = certificateComponent;
        }
    }

    public static final class CertificateParserProvider implements Provider {
        public final CertificateComponent certificateComponent;

        @Override
        public final Object get() {
            CertificateParser parser = certificateComponent.getCertificateParser();
            Objects.requireNonNull(parser, "Cannot return null from a non-@Nullable component method");
            return parser;
        }

        public CertificateParserProvider(CertificateComponent certificateComponent) {
            this.certificateComponent = certificateComponent;
        }
    }

    public static final class NetworkSettingsProvider implements Provider {
        public final MtlsCertificateComponent networkComponent;

        @Override
        public final Object get() {
            // Calls createConfigSource on networkComponent for each get() and rejects a null
            // result.
            MtlsCertificateProvider networkSettings = networkComponent.createConfigSource();
            Objects.requireNonNull(networkSettings, "Cannot return null from a non-@Nullable component method");
            return networkSettings;
        }

        public NetworkSettingsProvider(MtlsCertificateComponent networkComponent) {
            this.networkComponent = networkComponent;
        }
    }
}
