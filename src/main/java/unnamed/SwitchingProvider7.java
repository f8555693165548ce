/*
 * Serves several Dagger bindings from one class: the id fixed at construction picks which module
 * method runs, module is cast to that method's module type, and provider1 to provider3 supply its
 * three arguments in order. get() builds ids 0, 1 and 8 itself and sends every other id to
 * createDirectBootAwareFactory, which switches on the same id again. Because module and the
 * providers are untyped, an id paired with the wrong objects fails only when get() runs, as a
 * ClassCastException. Nothing is cached here, so every get() calls the module method again.
 */
package unnamed;

import ru.nortezo.mcc.util.sharedprefs.SharedPrefsDataSource;

import android.content.Context;

import java.util.Objects;

import javax.inject.Provider;

import ru.nortezo.mcc.assignables.domain.repository.ProcessedHolderRepositoryFactory;
import ru.nortezo.mcc.assignables.domain.repository.SourceHolderRepositoryFactory;
import ru.nortezo.mcc.configuration.data.datasource.LogConfigDataSource;
import ru.nortezo.mcc.directboot.domain.repository.BootInfoRepository;
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory;
import ru.nortezo.mcc.eventbus.EventBus;
import ru.nortezo.mcc.events.data.datasource.ExtendedUniversalEventPersistentDataSource;
import ru.nortezo.mcc.info.domain.DeviceInfo;
import ru.nortezo.mcc.info.domain.MonitorInfo;
import ru.nortezo.mcc.knoxlicense.data.datasource.KnoxLicenseHistoryDataSource;
import ru.nortezo.mcc.lifecycle.phase.data.datasource.PhaseDataSource;
import ru.nortezo.mcc.log.domain.logger.Logger;
import ru.nortezo.mcc.networkrestrictions.data.datasource.WifiRestrictionsDataSource;

public final class SwitchingProvider7 implements Provider {
    /**
     * Read by both switches and never changed after construction, so one instance always yields
     * the same kind of object.
     */
    public final int id;
    /**
     * Declared as Object so one class can hold any module; each case casts it to the type its id
     * needs.
     */
    public final Object module;
    /**
     * Each provider is read on every get(), in the order provider1, provider2, provider3, matching
     * the parameter order of the module method chosen by id.
     */
    public final Provider provider1;
    public final Provider provider2;
    public final Provider provider3;

    /**
     * Builds the direct-boot-aware factory for ids 2, 3, 4, 5, 7, 9 and 12. Every branch takes
     * Context, DeviceInfo and BootInfoRepository from provider1, provider2 and provider3, in that
     * order.
     */
    public final DirectBootAwareLazyFactory createDirectBootAwareFactory() {
        // The cases here must stay in step with get(): an id sent here without a matching case
        // silently takes the DirectBootModule branch.
        switch (this.id) {
            case 2: {
                // Example: an instance built with id 2 and a LogConfigModule returns that module's
                // log-config factory; id 2 with any other module type throws ClassCastException
                // here.
                DirectBootAwareLazyFactory<LogConfigDataSource> logConfigDataSourceFactory = ((LogConfigModule) this.module).createLogConfigDataSourceFactory((Context) this.provider1.get(), (DeviceInfo) this.provider2.get(), (BootInfoRepository) this.provider3.get());
                Objects.requireNonNull(logConfigDataSourceFactory, "Cannot return null from a non-@Nullable @Provides method");
                return logConfigDataSourceFactory;
            }
            case 3: {
                DirectBootAwareLazyFactory<ExtendedUniversalEventPersistentDataSource> extendedEventDataSourceFactory = ((UniversalEventModule) this.module).createExtendedEventDataSourceFactory((Context) this.provider1.get(), (DeviceInfo) this.provider2.get(), (BootInfoRepository) this.provider3.get());
                Objects.requireNonNull(extendedEventDataSourceFactory, "Cannot return null from a non-@Nullable @Provides method");
                return extendedEventDataSourceFactory;
            }
            case 4: {
                DirectBootAwareLazyFactory<SharedPrefsDataSource> monitorExtraFactory = ((InfoComponentModule) this.module).createMonitorExtraFactory((Context) this.provider1.get(), (DeviceInfo) this.provider2.get(), (BootInfoRepository) this.provider3.get());
                Objects.requireNonNull(monitorExtraFactory, "Cannot return null from a non-@Nullable @Provides method");
                return monitorExtraFactory;
            }
            case 5: {
                DirectBootAwareLazyFactory<KnoxLicenseHistoryDataSource> historyDataSourceFactory = ((KnoxLicenseModule) this.module).createHistoryDataSourceFactory((Context) this.provider1.get(), (DeviceInfo) this.provider2.get(), (BootInfoRepository) this.provider3.get());
                Objects.requireNonNull(historyDataSourceFactory, "Cannot return null from a non-@Nullable @Provides method");
                return historyDataSourceFactory;
            }
            case 7: {
                DirectBootAwareLazyFactory<PhaseDataSource> provideDeviceInfoFactory = ((PlatformModule) this.module).provideDeviceInfoFactory((Context) this.provider1.get(), (DeviceInfo) this.provider2.get(), (BootInfoRepository) this.provider3.get());
                Objects.requireNonNull(provideDeviceInfoFactory, "Cannot return null from a non-@Nullable @Provides method");
                return provideDeviceInfoFactory;
            }
            case 9: {
                DirectBootAwareLazyFactory<WifiRestrictionsDataSource> createWifiDataFactory = ((NetworkRestrictionsModule) this.module).wifiDataFactory((Context) this.provider1.get(), (DeviceInfo) this.provider2.get(), (BootInfoRepository) this.provider3.get());
                Objects.requireNonNull(createWifiDataFactory, "Cannot return null from a non-@Nullable @Provides method");
                return createWifiDataFactory;
            }
            case 12: {
                // Id 12 reaches this case through get()'s case 12; module must then be a
                // ScreenLockModule.
                DirectBootAwareLazyFactory<KioskConfigDataSource> kioskConfigFactory = ((ScreenLockModule) this.module).createKioskConfigFactory((Context) this.provider1.get(), (DeviceInfo) this.provider2.get(), (BootInfoRepository) this.provider3.get());
                Objects.requireNonNull(kioskConfigFactory, "Cannot return null from a non-@Nullable @Provides method");
                return kioskConfigFactory;
            }
            // Reached for every id not listed: negative ids, 6, 10, 11, 13 and above, and also 0, 1
            // and 8 if this method is called directly rather than through get(). Those ids would need
            // module to be a DirectBootModule, or the cast fails.
            default: {
                // The Context, DeviceInfo and BootInfoRepository casts apply here too, so the
                // providers must match even on this fallback.
                DirectBootAwareLazyFactory<UserAgreementSettings> userAgreementFactory = ((DirectBootModule) this.module).createUserAgreementFactory((Context) this.provider1.get(), (DeviceInfo) this.provider2.get(), (BootInfoRepository) this.provider3.get());
                Objects.requireNonNull(userAgreementFactory, "Cannot return null from a non-@Nullable @Provides method");
                return userAgreementFactory;
            }
        }
    }

    @Override
    public final Object get() {
        // Bindings without their own case here are direct-boot-aware factories
        switch (this.id) {
            // Ids 0, 1 and 8 are built here with their own argument types. Only these ids do not go
            // through createDirectBootAwareFactory (6 and 10 wait in SwitchingProvider7.2.java).
            case 0: {
                // Id 0 reads a CheckLocationProviderAvailableUseCase, a
                // LocationConfigurationRepository and a LocationInfoRepository, not the Context,
                // DeviceInfo and BootInfoRepository trio.
                LocationProfileApplicator createLocationProfileApplicator = ((ApplicatorModule) this.module).createLocationProfileApplicator((CheckLocationProviderAvailableUseCase) this.provider1.get(), (LocationConfigurationRepository) this.provider2.get(), (LocationInfoRepository) this.provider3.get());
                Objects.requireNonNull(createLocationProfileApplicator, "Cannot return null from a non-@Nullable @Provides method");
                return createLocationProfileApplicator;
            }
            case 1: {
                // Id 1 reads SourceHolderRepositoryFactory, MonitorInfo and KnoxInfo, in that
                // order.
                StorageHandle provideKnoxContainerAppsChecker = ((ProvidersModule) this.module).provideKnoxContainerAppsChecker((SourceHolderRepositoryFactory) this.provider1.get(), (MonitorInfo) this.provider2.get(), (KnoxInfo) this.provider3.get());
                Objects.requireNonNull(provideKnoxContainerAppsChecker, "Cannot return null from a non-@Nullable @Provides method");
                return provideKnoxContainerAppsChecker;
            }
            case 2:
                return createDirectBootAwareFactory();
            case 3:
                return createDirectBootAwareFactory();
            case 8: {
                // Id 8 casts module to UniversalEventModule, the type id 3 also uses, so one such
                // module can back two instances, with ids 3 and 8, holding different providers.
                EventDispatcher eventDispatcher = ((UniversalEventModule) this.module).createEventDispatcher((ExtendedUniversalEventRepository) this.provider1.get(), (UniversalEventDataSource) this.provider2.get(), (SsRemoteDataSource) this.provider3.get());
                Objects.requireNonNull(eventDispatcher, "Cannot return null from a non-@Nullable @Provides method");
                return eventDispatcher;
            }
            case 4:
                return createDirectBootAwareFactory();
            case 5:
                return createDirectBootAwareFactory();
            case 7:
                return createDirectBootAwareFactory();
            case 9:
                return createDirectBootAwareFactory();
            case 11:
                // Id 11 has no case in createDirectBootAwareFactory, so it takes that method's
                // default: module must be a DirectBootModule and the result is the user-agreement
                // factory.
                return createDirectBootAwareFactory();
            case 12:
                return createDirectBootAwareFactory();
            // An id outside 0 to 12, and 6 and 10, also land here, so such an id must be paired
            // with a DirectBootModule.
            default:
                return createDirectBootAwareFactory();
        }
    }

    /**
     * The id comes last here though it is stored first; callers pass module, then the three
     * providers in argument order, then the id.
     */
    public SwitchingProvider7(Object module, Provider provider1, Provider provider2, Provider provider3, int id) {
        this.id = id;
        this.module = module;
        this.provider1 = provider1;
        this.provider2 = provider2;
        this.provider3 = provider3;
    }
}
