/*
 * Assembles the configuration object graph by hand, in the style of a Dagger component. The
 * constructor keeps the supplied modules, wraps their getters in Provider adapters, and builds
 * memoized providers for the data-source factories and repositories. Each getter then calls a
 * module factory method, passing it those shared repositories or values fetched fresh from the
 * modules, and returns the result. Any null coming back throws NullPointerException with a fixed
 * message. So each factory and repository is created once per component, while use cases and
 * policies are requested from the modules again on every getter call. The getters read provider
 * fields that only the constructor fills.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Objects;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import ru.nortezo.mcc.configuration.data.datasource.ApplicationManagementConfigDataSource;
import ru.nortezo.mcc.configuration.data.datasource.LegacyIniDataSource;
import ru.nortezo.mcc.configuration.data.datasource.LogConfigDataSource;
import ru.nortezo.mcc.configuration.data.datasource.MonitorConfigDataSource;
import ru.nortezo.mcc.configuration.data.datasource.MonitorSettingsDataSource;
import ru.nortezo.mcc.configuration.data.datasource.SocketServerConfigDataSource;
import ru.nortezo.mcc.configuration.data.datasource.UpgradeConfigDataSource;
import ru.nortezo.mcc.configuration.domain.repository.MonitorConfigRepository;
import ru.nortezo.mcc.configuration.domain.repository.MonitorSettingsRepository;
import ru.nortezo.mcc.configuration.domain.usecase.GetLogHttpExportServerConfigUseCase;
import ru.nortezo.mcc.directboot.domain.repository.BootInfoRepository;
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory;
import ru.nortezo.mcc.info.domain.DeviceInfo;
import ru.nortezo.mcc.serverconnection.domain.repository.ServerConnectionRepository;

/**
 * Содержит зависимости модуля конфигурации.
 */
public final class ConfigComponent implements MonitorComponents {

    /**
     * Module references kept so the getters can call their factory methods on every request, not
     * once at construction.
     */
    public final LogConfigModule configModule;
    public final ConfigurationModule appModule;
    public final MonitorConfigModule monitorConfigModule;
    public final ContextModule2 contextModule;
    public final BootInfoModule bootInfoModule;
    public final DeviceInfoModule2 deviceInfoModule;
    /**
     * Read only by getCacheComponent, for the SIM card store.
     */
    public final PrefsModule serverModule;
    /**
     * Read only by getCacheComponent, for the work-interval use case.
     */
    public final StorageModule settingsModule;
    /**
     * Adapters that fetch context, device info and boot info from their modules on each get(); the
     * same three instances are handed to every factory and repository provider built in the
     * constructor.
     */
    public ContextProvider contextProvider;
    public DeviceInfoProvider deviceInfoProvider;
    public BootInfoProvider bootInfoProvider;
    /**
     * Each Provider field from here on (except serverConnectionProvider) holds a DoubleCheck
     * wrapper. The wrapped provider's result is built on the first get(), and every later get()
     * returns that same instance, thread-safely. Every getter that reads the field therefore
     * shares one object.
     */
    public Provider<DirectBootAwareLazyFactory<ApplicationManagementConfigDataSource>>
            applicationManagementConfigFactoryProvider;
    public Provider<ApplicationManagementConfigRepository> applicationManagementConfigRepositoryProvider;
    public Provider<DirectBootAwareLazyFactory<LogConfigDataSource>> logConfigFactoryProvider;
    /**
     * Not memoized: each get() asks the supplier again for the server connection repository.
     */
    public ServerConnectionProvider serverConnectionProvider;
    public Provider<MdmServerConfigRepository> mdmServerConfigRepositoryProvider;
    public Provider<DirectBootAwareLazyFactory<SocketServerConfigDataSource>> socketServerConfigFactoryProvider;
    public Provider<SocketServerConfigRepository> socketServerConfigRepositoryProvider;
    public Provider<DirectBootAwareLazyFactory<MonitorConfigDataSource>> monitorConfigFactoryProvider;
    public Provider<DirectBootAwareLazyFactory<UpgradeConfigDataSource>> upgradeConfigFactoryProvider;
    public Provider<DirectBootAwareLazyFactory<LegacyIniDataSource>> legacyIniFactoryProvider;
    public Provider<DirectBootAwareLazyFactory<MonitorSettingsDataSource>> monitorSettingsFactoryProvider;

    /**
     * Assignment order matters here. Each provider receives the current values of the fields
     * assigned before it. A repository provider created ahead of the factory or connection
     * provider it takes would therefore be given null.
     */
    public ConfigComponent(
            LogConfigModule logConfigModule,
            ConfigurationModule configurationModule,
            MonitorConfigModule monitorConfigModule,
            ContextModule2 contextModule,
            BootInfoModule bootInfoModule,
            DeviceInfoModule2 deviceInfoModule,
            ServerConnectionSupplier serverConnectionSupplier,
            PrefsModule prefsModule,
            StorageModule storageModule
    ) {

        this.appModule = configurationModule;
        this.contextModule = contextModule;
        this.deviceInfoModule = deviceInfoModule;
        this.bootInfoModule = bootInfoModule;
        this.serverModule = prefsModule;
        this.settingsModule = storageModule;
        this.configModule = logConfigModule;
        this.monitorConfigModule = monitorConfigModule;

        // The adapters come first because almost every provider below takes them as arguments.
        this.contextProvider = new ContextProvider(contextModule);
        this.deviceInfoProvider = new DeviceInfoProvider(deviceInfoModule);
        this.bootInfoProvider = new BootInfoProvider(bootInfoModule);
        // Источники данных и репозитории создаются один раз и кэшируются
        this.applicationManagementConfigFactoryProvider =
                DoubleCheck.provider(new ConfigDataSourceFactoryProvider(
                        configurationModule, contextProvider, deviceInfoProvider, bootInfoProvider, 0));
        // Built over the memoized factory provider assigned just above; swapping these two
        // statements would pass null instead.
        this.applicationManagementConfigRepositoryProvider = DoubleCheck.provider(
                new ModuleRepositoryProvider(configurationModule, applicationManagementConfigFactoryProvider, 6));
        // This factory is read only through getServerFactory, which every log-related getter
        // calls.
        this.logConfigFactoryProvider =
                DoubleCheck.provider(new LogDataSourceFactoryProvider(
                        logConfigModule, contextProvider, deviceInfoProvider, bootInfoProvider, 2));
        // Plain adapter, not memoized; it must exist before the MDM and socket repository
        // providers that take it.
        this.serverConnectionProvider = new ServerConnectionProvider(serverConnectionSupplier);
        // One MDM server config repository per component, shared by getTokenComponent,
        // getDisplayComponent, getPowerComponent and getFileComponent.
        this.mdmServerConfigRepositoryProvider = DoubleCheck.provider(
                new ServerConfigRepositoryProvider(monitorConfigModule, contextProvider, deviceInfoProvider,
                        bootInfoProvider, serverConnectionProvider, 1));
        // DataSourceFactoryProvider is used again below, with configurationModule and 3 instead of
        // monitorConfigModule and 4; each construction is wrapped separately and so memoizes its
        // own instance.
        socketServerConfigFactoryProvider =
                DoubleCheck.provider(new DataSourceFactoryProvider(
                        monitorConfigModule, contextProvider, deviceInfoProvider, bootInfoProvider, 4));
        // One socket server config repository per component, shared by getMediaComponent,
        // getSessionComponent, getStorageComponent and getDeviceComponent.
        this.socketServerConfigRepositoryProvider = DoubleCheck.provider(
                new ConnectionRepositoryProvider(monitorConfigModule, serverConnectionProvider,
                        socketServerConfigFactoryProvider, 4));
        // The monitor, upgrade and legacy INI factories are read only by
        // getMonitorConfigRepository; the monitor settings factory is read only by
        // getMonitorSettingsRepository.
        monitorConfigFactoryProvider =
                DoubleCheck.provider(new DataSourceFactoryProvider(
                        configurationModule, contextProvider, deviceInfoProvider, bootInfoProvider, 3));
        upgradeConfigFactoryProvider =
                DoubleCheck.provider(new SettingsDataSourceFactoryProvider(
                        configurationModule, contextProvider, deviceInfoProvider, bootInfoProvider, 1));
        // Same provider class and arguments as the application-management factory except the
        // trailing integer (1 here, 0 there); the two SettingsDataSourceFactoryProvider
        // constructions likewise differ only by 1 and 0.
        legacyIniFactoryProvider =
                DoubleCheck.provider(new ConfigDataSourceFactoryProvider(
                        configurationModule, contextProvider, deviceInfoProvider, bootInfoProvider, 1));
        monitorSettingsFactoryProvider =
                DoubleCheck.provider(new SettingsDataSourceFactoryProvider(
                        configurationModule, contextProvider, deviceInfoProvider, bootInfoProvider, 0));
    }

    /**
     * Фабрика {@link SharedPreferences}, учитывающая Direct Boot.
     *
     * @return фабрика настроек
     */
    @Override
    public DirectBootAwareLazyFactory<SharedPreferences> getPreferencesFactory() {
        // Bypasses the cached providers: context, device info and boot info are read straight from
        // their modules, and createSharedPreferencesFactory runs on every call. A null from a
        // module getter fails with the component-method message; a null from the factory method
        // fails with the @Provides message.
        return Objects.requireNonNull(appModule.createSharedPreferencesFactory(
                Objects.requireNonNull(contextModule.getContext(),
                        "Cannot return null from a non-@Nullable component method"),
                Objects.requireNonNull(deviceInfoModule.getDeviceInfo(),
                        "Cannot return null from a non-@Nullable component method"),
                Objects.requireNonNull(bootInfoModule.getBootInfoRepository(),
                        "Cannot return null from a non-@Nullable component method")),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Requested anew on each call, around the shared socket server config repository.
     */
    @Override
    public SocketFallbackConnectionSource getMediaComponent() {
        return Objects.requireNonNull(
                monitorConfigModule.createSocketConfigDataSource(socketServerConfigRepositoryProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Uses only the monitor info from the device-info module; no memoized provider is involved, so
     * every call re-runs createMonitorInfoSource.
     */
    @Override
    public GetMonitorPackageNameUseCase getNetworkComponent() {
        return Objects.requireNonNull(appModule.createMonitorInfoSource(
                Objects.requireNonNull(deviceInfoModule.getMonitorInfo(),
                        "Cannot return null from a non-@Nullable component method")),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Wraps the shared application-management repository; getScheduleComponent builds its use case
     * over the same instance, so both work on one repository object.
     */
    @Override
    public GetApplicationManagementConfigUseCase getAuthComponent() {
        return Objects.requireNonNull(
                appModule.createUserAppsUseCase(applicationManagementConfigRepositoryProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * getServerFactory runs first, asking for a log config accessor over the single cached log
     * data-source factory.
     */
    @Override
    public SetLogServerConfigUseCase getCredentialComponent() {
        return Objects.requireNonNull(configModule.provideLogConfigPolicy(getServerFactory()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Also called from getCacheComponent, which thus gets its own use case over the same MDM
     * repository.
     */
    @Override
    public SetMdmServerConfigUseCase getTokenComponent() {
        return Objects.requireNonNull(
                monitorConfigModule.createSetMdmServerConfigUseCase(mdmServerConfigRepositoryProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Репозиторий настроек монитора.
     *
     * @return репозиторий настроек
     */
    @Override
    public MonitorSettingsRepository getMonitorSettingsRepository() {
        // createMonitorSettingsRepository runs on each call; only the data-source factory passed
        // to it is memoized.
        return Objects.requireNonNull(
                appModule.createMonitorSettingsRepository(monitorSettingsFactoryProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * The session, storage and device getters all wrap the same socket repository, each through a
     * different module method.
     */
    @Override
    public SocketConfigSource getSessionComponent() {
        return Objects.requireNonNull(
                monitorConfigModule.createSocketStatusUseCase(socketServerConfigRepositoryProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public SetApplicationManagementConfigUseCase getScheduleComponent() {
        return Objects.requireNonNull(
                appModule.createScepRequestRepository(applicationManagementConfigRepositoryProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Arguments evaluate left to right: the log config accessor first, then the monitor settings
     * repository; getClockComponent builds this same pair for its own settings use case.
     */
    @Override
    public LogFileConfigUseCaseContract getUploadComponent() {
        return Objects.requireNonNull(configModule.provideLogConfigSettingsUseCase(
                getServerFactory(),
                getMonitorSettingsRepository()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public SetSocketServerConfigUseCase getStorageComponent() {
        return Objects.requireNonNull(
                monitorConfigModule.createSocketSyncUseCase(socketServerConfigRepositoryProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public LogExportConfigListener getLoggingComponent() {
        return Objects.requireNonNull(configModule.provideLogConfigStatusSource(getServerFactory()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Gathers six inputs in argument order: a monitor config repository, the MDM and socket sync
     * use cases, a log sync task, the SIM card store and the work-interval use case. Only the
     * repositories beneath them come from memoized providers. A null in any input throws before
     * createMonitorConfigUseCases is reached.
     */
    @Override
    public ApplyIniUseCase getCacheComponent() {
        return Objects.requireNonNull(appModule.createMonitorConfigUseCases(getMonitorConfigRepository(),
                getTokenComponent(),
                getStorageComponent(),
                Objects.requireNonNull(configModule.provideLogConfigSyncTask(getServerFactory()),
                        "Cannot return null from a non-@Nullable @Provides method"),
                Objects.requireNonNull(serverModule.getSimCardStore(),
                        "Cannot return null from a non-@Nullable component method"),
                Objects.requireNonNull(settingsModule.getSetNormalizedWorkIntervalsUseCase(),
                        "Cannot return null from a non-@Nullable component method")
        ), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Точка доступа к настройкам журнального сервера.
     *
     * @return use case чтения настроек журнального сервера
     */
    @Override
    public GetLogHttpExportServerConfigUseCase getLogHttpExportServerConfigUseCase() {
        // Like the other log getters, this sits over an accessor obtained again through
        // getServerFactory.
        return Objects.requireNonNull(configModule.provideLogHttpExportServerConfigUseCase(getServerFactory()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Репозиторий конфигурации монитора.
     *
     * @return репозиторий конфигурации
     */
    @Override
    public MonitorConfigRepository getMonitorConfigRepository() {
        // Combines three memoized factories with a boot info repository read directly from
        // bootInfoModule, not through bootInfoProvider. The result is not cached, and
        // getCacheComponent and getClockComponent each call this method again.
        return Objects.requireNonNull(appModule.createMonitorConfigRepository(
                monitorConfigFactoryProvider.get(),
                upgradeConfigFactoryProvider.get(),
                legacyIniFactoryProvider.get(),
                Objects.requireNonNull(bootInfoModule.getBootInfoRepository(),
                        "Cannot return null from a non-@Nullable component method")),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * The heaviest getter. One call invokes getServerFactory six times, plus
     * getMonitorConfigRepository and getMonitorSettingsRepository once each, all over the shared
     * memoized factories. The update-common-config use case is built first, from the monitor
     * config repository, monitor info and file factory.
     */
    @Override
    public UpdateSafeSdkConfigUseCase getClockComponent() {
        return Objects.requireNonNull(appModule.createLogSettingsUseCase(
                Objects.requireNonNull(appModule.createUpdateCommonConfigUseCase(getMonitorConfigRepository(),
                        Objects.requireNonNull(deviceInfoModule.getMonitorInfo(),
                                "Cannot return null from a non-@Nullable component method"),
                        Objects.requireNonNull(deviceInfoModule.getFileFactory(),
                                "Cannot return null from a non-@Nullable component method")),
                        "Cannot return null from a non-@Nullable @Provides method"),
                Objects.requireNonNull(
                        configModule.provideLogConfigSettingsUseCase(getServerFactory(), getMonitorSettingsRepository()),
                        "Cannot return null from a non-@Nullable @Provides method"),
                Objects.requireNonNull(configModule.provideLogConfigPolicy(getServerFactory()),
                        "Cannot return null from a non-@Nullable @Provides method"),
                Objects.requireNonNull(configModule.provideLogConfigSyncTask(getServerFactory()),
                        "Cannot return null from a non-@Nullable @Provides method"),
                Objects.requireNonNull(configModule.provideLogConfigFetcher(getServerFactory()),
                        "Cannot return null from a non-@Nullable @Provides method"),
                Objects.requireNonNull(configModule.provideLogConfigReader(getServerFactory()),
                        "Cannot return null from a non-@Nullable @Provides method"),
                Objects.requireNonNull(configModule.provideLogConfigUpdater(getServerFactory()),
                        "Cannot return null from a non-@Nullable @Provides method")
        ), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public SocketServerConfigSource getDeviceComponent() {
        return Objects.requireNonNull(
                monitorConfigModule.createSocketConfigPolicy(socketServerConfigRepositoryProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * getDisplayComponent and getPowerComponent wrap the same MDM repository through different
     * module methods.
     */
    @Override
    public MdmConfigSource getDisplayComponent() {
        return Objects.requireNonNull(
                monitorConfigModule.createMdmConfigPolicy(mdmServerConfigRepositoryProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ServerConnectionSource getPowerComponent() {
        return Objects.requireNonNull(
                monitorConfigModule.createRootCheckPolicy(mdmServerConfigRepositoryProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public MdmServerConfigStream getFileComponent() {
        return Objects.requireNonNull(
                monitorConfigModule.createMdmSyncUseCase(mdmServerConfigRepositoryProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public LogConfigAccessor getServerFactory() {
        return Objects.requireNonNull(configModule.provideLogConfigRepository(logConfigFactoryProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Adapts BootInfoModule to Provider without caching; a null from the module throws
     * NullPointerException on every get().
     */
    public static final class BootInfoProvider implements Provider<BootInfoRepository> {

        public final BootInfoModule module;

        public BootInfoProvider(BootInfoModule bootInfoModule) {
            this.module = bootInfoModule;
        }

        @Override
        public BootInfoRepository get() {
            return Objects.requireNonNull(this.module.getBootInfoRepository(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Same uncached adapter pattern, for the context.
     */
    public static final class ContextProvider implements Provider<Context> {

        public final ContextModule2 module;

        public ContextProvider(ContextModule2 contextModule) {
            this.module = contextModule;
        }

        @Override
        public Context get() {
            return Objects.requireNonNull(this.module.getContext(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Same uncached adapter pattern, for device info.
     */
    public static final class DeviceInfoProvider implements Provider<DeviceInfo> {

        public final DeviceInfoModule2 module;

        public DeviceInfoProvider(DeviceInfoModule2 deviceInfoModule) {
            this.module = deviceInfoModule;
        }

        @Override
        public DeviceInfo get() {
            return Objects.requireNonNull(this.module.getDeviceInfo(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Same pattern over the supplier's connection repository; the MDM and socket repository
     * providers both fetch through this one adapter.
     */
    public static final class ServerConnectionProvider implements Provider<ServerConnectionRepository> {

        public final ServerConnectionSupplier supplier;

        public ServerConnectionProvider(ServerConnectionSupplier serverConnectionSupplier) {
            this.supplier = serverConnectionSupplier;
        }

        @Override
        public ServerConnectionRepository get() {
            return Objects.requireNonNull(this.supplier.getConnectionRepository(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Holds module references in public fields; its private constructor means only code within
     * ConfigComponent can create an instance.
     */
    public static final class Builder {

        public LogConfigModule logConfigModule;
        public ConfigurationModule configurationModule;
        public MonitorConfigModule monitorConfigModule;
        public ContextModule2 contextModule;
        public BootInfoModule bootInfoModule;
        public DeviceInfoModule2 deviceInfoModule;
        public ServerConnectionSupplier serverConnectionSupplier;
        public PrefsModule prefsModule;
        public Base64Module base64Module;
        public StorageModule storageModule;

        private Builder() {
        }
    }
}
