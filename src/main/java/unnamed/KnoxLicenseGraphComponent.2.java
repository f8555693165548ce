/*
 * KnoxLicenseGraphComponent as written (not built; its built part is KnoxLicenseGraphComponent.java): the licence
 * repository, API, history and session bindings, whose modules and types (LicenseEventRepository,
 * KnoxLicenseEventHandler, the policy's interface, IdentityModule, EncryptedStorageModule, the
 * factories) are not in the build. They join the built class as they come in.
 */
package unnamed;

import android.content.Context;

import java.util.Objects;

import javax.inject.Provider;

import ru.nortezo.mcc.admin.presentation.AskAdminActivity;
import ru.nortezo.mcc.directboot.domain.repository.BootInfoRepository;
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory;
import ru.nortezo.mcc.eventbus.EventBus;
import ru.nortezo.mcc.info.domain.DeviceInfo;
import ru.nortezo.mcc.info.domain.MonitorInfo;
import ru.nortezo.mcc.knoxlicense.data.datasource.KnoxLicenseHistoryDataSource;
import ru.nortezo.mcc.knoxlicense.framework.KnoxLicenseReceiver;
import ru.nortezo.mcc.notification.NotificationPresenter;
import ru.nortezo.mcc.security.data.datasource.EncryptedDataSource;

/**
 * Wires the Knox license objects. All providers are built once in the constructor; the accessors
 * and inject methods only read them.
 */
public final class KnoxLicenseGraphComponent implements ReceiverModule {
    public final KnoxLicenseModule appModule;
    public final DeviceInfoModule2 coreComponent;
    public ContextProvider contextProvider;
    public SettingsProvider settingsProvider;
    public Provider<KnoxLicenseApi> knoxLicenseApiProvider;
    public EncryptedFactoryProvider storageProvider;
    public DeviceInfoProvider deviceInfoProvider;
    public BootInfoProvider dispatcherProvider;
    public Provider<DirectBootAwareLazyFactory<KnoxLicenseHistoryDataSource>> dataSourceFactoryProvider;
    public Provider<KnoxLicenseRepository> licenseRepositoryProvider;
    public CacheProvider dataSourceProvider;
    public NotificationPresenterProvider notificationProvider;
    public ClockProvider updatePrivilegeInfoProvider;
    public Provider<KnoxLicenseHistoryRepository> historyRepositoryProvider;

    public static final class Builder {
        public KnoxLicenseModule appModule;
        public ContextModule2 contextModule;
        public BootInfoModule bootModule;
        public EventBusModule storageModule;
        public PnModule securityModule;
        public DeviceInfoModule2 coreComponent;
        public IdentityModule deviceModule;
        public NotificationModule notificationModule;
        public EncryptedStorageModule encryptedModule;
        public Base64Module licenseModule;

        private Builder() {
        }
    }

    public static final class ClockProvider implements Provider {
        public final IdentityModule deviceModule;

        public ClockProvider(IdentityModule identityModule) {
            this.deviceModule = identityModule;
        }

        @Override
        public Object get() {
            UpdateKnoxPrivilegeInfoUseCase useCase = this.deviceModule.getUpdateKnoxPrivilegeInfoUseCase();
            Objects.requireNonNull(useCase, "Cannot return null from a non-@Nullable component method");
            return useCase;
        }
    }

    public static final class ContextProvider implements Provider {
        public final ContextModule2 contextModule;

        public ContextProvider(ContextModule2 contextModule2) {
            this.contextModule = contextModule2;
        }

        @Override
        public Object get() {
            Context context = this.contextModule.getContext();
            Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
            return context;
        }
    }

    public static final class EncryptedFactoryProvider implements Provider {
        public final EncryptedStorageModule encryptedModule;

        public EncryptedFactoryProvider(EncryptedStorageModule encryptedStorageModule) {
            this.encryptedModule = encryptedStorageModule;
        }

        @Override
        public Object get() {
            DirectBootAwareLazyFactory<EncryptedDataSource> factory = this.encryptedModule.getEncryptedDataSourceFactory();
            Objects.requireNonNull(factory, "Cannot return null from a non-@Nullable component method");
            return factory;
        }
    }

    public static final class CacheProvider implements Provider {
        public final PnModule securityModule;

        public CacheProvider(PnModule pnModule) {
            this.securityModule = pnModule;
        }

        @Override
        public Object get() {
            LicenseEventRepository repository = this.securityModule.getLicenseEventRepository();
            Objects.requireNonNull(repository, "Cannot return null from a non-@Nullable component method");
            return repository;
        }
    }

    public static final class NotificationPresenterProvider implements Provider {
        public final NotificationModule notificationModule;

        public NotificationPresenterProvider(NotificationModule notificationModule) {
            this.notificationModule = notificationModule;
        }

        @Override
        public Object get() {
            NotificationPresenter presenter = this.notificationModule.getNotificationPresenter();
            Objects.requireNonNull(presenter, "Cannot return null from a non-@Nullable component method");
            return presenter;
        }
    }

    @Override
    public KnoxLicenseRepository getLicenseRepository() {
        // Goes through the LazyClassKeyProvider wrapper that the constructor also hands to the
        // session manager and history repository.
        return this.licenseRepositoryProvider.get();
    }

    @Override
    public KnoxLicenseHistoryRepository getHistoryRepository() {
        return this.historyRepositoryProvider.get();
    }

    @Override
    public KnoxLicensePolicy getSessionManager() {
        // Knox and monitor info are fetched and null-checked before the module call, so a missing
        // dependency fails here, not inside the policy. Each call builds a new policy.
        KnoxLicenseModule knoxLicenseModule = this.appModule;
        KnoxInfo knoxInfo = this.coreComponent.getKnoxInfo();
        Objects.requireNonNull(knoxInfo, "Cannot return null from a non-@Nullable component method");
        MonitorInfo monitorInfo = this.coreComponent.getMonitorInfo();
        Objects.requireNonNull(monitorInfo, "Cannot return null from a non-@Nullable component method");
        KnoxLicensePolicy createKnoxLicenseUseCase = knoxLicenseModule.createKnoxLicenseUseCase(knoxInfo, monitorInfo, this.knoxLicenseApiProvider.get(), this.licenseRepositoryProvider.get());
        Objects.requireNonNull(createKnoxLicenseUseCase, "Cannot return null from a non-@Nullable @Provides method");
        return createKnoxLicenseUseCase;
    }

    @Override
    public SetKpeLicenseWasActivatedUseCase getPolicyStore() {
        // Calls the module on every invocation, using the same license repository provider as
        // getLicenseRepository.
        SetKpeLicenseWasActivatedUseCase createKnoxLicenseStatusSource = this.appModule.createKnoxLicenseStatusSource(this.licenseRepositoryProvider.get());
        Objects.requireNonNull(createKnoxLicenseStatusSource, "Cannot return null from a non-@Nullable @Provides method");
        return createKnoxLicenseStatusSource;
    }

    /**
     * Order matters here: every provider must exist before one that takes it. contextProvider and
     * settingsProvider come before knoxLicenseApiProvider. storageProvider and
     * dataSourceFactoryProvider come before licenseRepositoryProvider. Both of those come before
     * historyRepositoryProvider. Moving a line down hands null to its dependents.
     */
    public KnoxLicenseGraphComponent(KnoxLicenseModule knoxLicenseModule, ContextModule2 contextModule2, BootInfoModule bootInfoModule, EventBusModule eventBusModule, PnModule pnModule, DeviceInfoModule2 deviceInfoModule2, IdentityModule identityModule, NotificationModule notificationModule, EncryptedStorageModule encryptedStorageModule) {
        this.appModule = knoxLicenseModule;
        this.coreComponent = deviceInfoModule2;
        this.contextProvider = new ContextProvider(contextModule2);
        this.settingsProvider = new SettingsProvider(deviceInfoModule2);
        // The two ActivityBinding instances share a class and differ in their inputs and trailing
        // number (0 here, 1 for the license repository).
        this.knoxLicenseApiProvider = LazyClassKeyProvider.of(new ActivityBinding(knoxLicenseModule, this.contextProvider, this.settingsProvider, 0));
        this.storageProvider = new EncryptedFactoryProvider(encryptedStorageModule);
        this.deviceInfoProvider = new DeviceInfoProvider(deviceInfoModule2);
        this.dispatcherProvider = new BootInfoProvider(bootInfoModule);
        // Combines the context, device info and boot info providers; each one resolves through a
        // nested provider on demand.
        this.dataSourceFactoryProvider = LazyClassKeyProvider.of(new ThreeArgumentProvider(knoxLicenseModule, this.contextProvider, this.deviceInfoProvider, this.dispatcherProvider, 5));
        this.licenseRepositoryProvider = LazyClassKeyProvider.of(new ActivityBinding(knoxLicenseModule, this.storageProvider, this.dataSourceFactoryProvider, 1));
        this.dataSourceProvider = new CacheProvider(pnModule);
        this.notificationProvider = new NotificationPresenterProvider(notificationModule);
        this.updatePrivilegeInfoProvider = new ClockProvider(identityModule);
        // Receives the same knoxLicenseApiProvider and licenseRepositoryProvider instances as the
        // accessors above, so all users go through one wrapper each.
        this.historyRepositoryProvider = LazyClassKeyProvider.of(new FiveArgumentProvider(knoxLicenseModule, this.dataSourceProvider, this.notificationProvider, this.knoxLicenseApiProvider, this.licenseRepositoryProvider, this.updatePrivilegeInfoProvider, 4));
    }
}
