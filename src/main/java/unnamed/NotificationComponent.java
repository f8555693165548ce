/*
 * Hand-wires the dependency graph for the location and push-messaging parts. The constructor keeps
 * the supplied modules and builds memoized providers for the settings-resolution,
 * location-configuration and location-info repositories. The getters compose use cases, policies
 * and supervisors from module factory methods on every call, drawing only those repositories from
 * the cache. Every module result passes a null check that throws NullPointerException with a fixed
 * message. The two inject methods fill fields of an activity and an FCM service directly, and must
 * run before those objects read the fields.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Objects;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import ru.nortezo.mcc.fcm.framework.service.FCMService;
import ru.nortezo.mcc.directboot.domain.repository.BootInfoRepository;
import ru.nortezo.mcc.info.domain.DeviceInfo;
import ru.nortezo.mcc.location.presentation.view.ResolveLocationSettingsActivity;

public final class NotificationComponent implements StateModule {

    /**
     * Modules kept so the getters can call factory methods on demand; locationProviderModule
     * supplies most of them, the rest give context, device info, presenters, the event bus and the
     * result supplier.
     */
    public final LocationProviderModule locationProviderModule;
    public final DeviceInfoModule2 deviceInfoModule;
    /**
     * Read only by getLocationStatePolicy, as the first input of the supervisor factory.
     */
    public final ResultSupplier resultSupplier;
    public final ContextModule2 contextModule;
    /**
     * Read only by getLocationSettingsController, for the settings-change presenter.
     */
    public final NotificationPresenterProvider notificationPresenterProvider;
    /**
     * Its event bus goes both to the settings use case and to the activity's view model.
     */
    public final EventBusModule eventBusModule;
    /**
     * messagingModule, base64Module and eventsComponent are read only by inject and
     * notificationTokenRepository.
     */
    public final MessagingModule messagingModule;
    public final Base64Module base64Module;
    public final PnModule eventsComponent;
    /**
     * Memoized: the same resolution repository goes to getLocationSettingsController and to
     * injectViewModel, so the activity's view model and the settings use case share one instance.
     */
    public Provider<LocationSettingsResolutionRepository> locationSettingsResolutionRepositoryProvider;
    public ContextProvider contextProvider;
    public DeviceInfoProvider deviceInfoProvider;
    public BootInfoProvider bootInfoProvider;
    /**
     * Not wrapped in DoubleCheck, unlike its neighbours; it is read only by the memoized
     * stateRepositoryProvider.
     */
    public ContextFactoryProvider stateFactoryProvider;
    public Provider<LocationConfigurationRepository> stateRepositoryProvider;
    /**
     * Memoized; getStateBuilder and getLocationInfoRepository both receive its single instance.
     */
    public Provider<LocationInfoRepository> locationInfoRepositoryProvider;

    /**
     * Assignment order matters here. The three adapters must exist before stateFactoryProvider,
     * and stateFactoryProvider before the ChainedProvider that takes it, or null would be passed
     * in.
     */
    public NotificationComponent(
            LocationProviderModule locationProviderModule,
            ResultSupplier resultSupplier,
            ContextModule2 contextModule,
            BootInfoModule bootInfoModule,
            EventBusModule eventBusModule,
            DeviceInfoModule2 deviceInfoModule,
            NotificationPresenterProvider notificationPresenterProvider,
            MessagingModule messagingModule,
            Base64Module base64Module,
            PnModule eventsComponent) {
        this.locationProviderModule = locationProviderModule;
        this.messagingModule = messagingModule;
        this.base64Module = base64Module;
        this.eventsComponent = eventsComponent;
        this.contextModule = contextModule;
        this.deviceInfoModule = deviceInfoModule;
        this.notificationPresenterProvider = notificationPresenterProvider;
        this.eventBusModule = eventBusModule;
        this.resultSupplier = resultSupplier;
        // Depends only on the location module, so it can be built before the adapters.
        this.locationSettingsResolutionRepositoryProvider = DoubleCheck.provider(
                new SingleModuleProvider(locationProviderModule, 8));
        this.contextProvider = new ContextProvider(contextModule);
        this.deviceInfoProvider = new DeviceInfoProvider(deviceInfoModule);
        this.bootInfoProvider = new BootInfoProvider(bootInfoModule);
        this.stateFactoryProvider = new ContextFactoryProvider(
                locationProviderModule, contextProvider, deviceInfoProvider, bootInfoProvider, 3);
        // Wrapping in DoubleCheck gives one location configuration repository per component,
        // returned by getStateRepository on every call.
        this.stateRepositoryProvider = DoubleCheck.provider(
                new ChainedProvider(locationProviderModule, stateFactoryProvider, 12));
        this.locationInfoRepositoryProvider =
                DoubleCheck.provider(new ModuleInstanceProvider(locationProviderModule, 9));
    }

    /**
     * Built from the inside out on each call. The inputs are the provider-availability use case,
     * then a supervisor factory made from the result supplier, a default GPS supervisor, and Knox,
     * owner and system GPS supervisors. Each of those last three gets context, device info and its
     * own call to commonLocationStateSupervisor, so that method runs three times per call.
     */
    @Override
    public LocationStatePolicy getLocationStatePolicy() {
        return Objects.requireNonNull(locationProviderModule.provideLocationAvailabilityMonitor(
                getCheckLocationProviderAvailableUseCase(),
                Objects.requireNonNull(locationProviderModule.provideLocationStateSupervisorFactory(
                        Objects.requireNonNull(resultSupplier.supply(),
                                "Cannot return null from a non-@Nullable component method"),
                        Objects.requireNonNull(locationProviderModule.provideDefaultGpsSupervisor(),
                                "Cannot return null from a non-@Nullable @Provides method"),
                        Objects.requireNonNull(locationProviderModule.provideKnoxGpsSupervisor(
                                Objects.requireNonNull(contextModule.getContext(),
                                        "Cannot return null from a non-@Nullable component method"),
                                commonLocationStateSupervisor(),
                                Objects.requireNonNull(deviceInfoModule.getDeviceInfo(),
                                        "Cannot return null from a non-@Nullable component method")),
                                "Cannot return null from a non-@Nullable @Provides method"),
                        Objects.requireNonNull(locationProviderModule.provideOwnerGpsSupervisor(
                                Objects.requireNonNull(contextModule.getContext(),
                                        "Cannot return null from a non-@Nullable component method"),
                                commonLocationStateSupervisor(),
                                Objects.requireNonNull(deviceInfoModule.getDeviceInfo(),
                                        "Cannot return null from a non-@Nullable component method")),
                                "Cannot return null from a non-@Nullable @Provides method"),
                        Objects.requireNonNull(locationProviderModule.provideSystemGpsSupervisor(
                                Objects.requireNonNull(contextModule.getContext(),
                                        "Cannot return null from a non-@Nullable component method"),
                                commonLocationStateSupervisor(),
                                Objects.requireNonNull(deviceInfoModule.getDeviceInfo(),
                                        "Cannot return null from a non-@Nullable component method")),
                                "Cannot return null from a non-@Nullable @Provides method")),
                        "Cannot return null from a non-@Nullable @Provides method")),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Composes a location repository from a data-source factory over a Google and a vanilla data
     * source, plus the memoized location info repository. One call runs locationProviderMapper
     * three times and provideAndroidLocationMapper twice, so each data source gets the result of
     * its own module calls.
     */
    @Override
    public StateBuilder getStateBuilder() {
        return Objects.requireNonNull(locationProviderModule.provideLocationRepository(
                Objects.requireNonNull(locationProviderModule.provideLocationDataSourceFactory(
                        Objects.requireNonNull(locationProviderModule.provideGoogleLocationDataSource(
                                Objects.requireNonNull(contextModule.getContext(),
                                        "Cannot return null from a non-@Nullable component method"),
                                Objects.requireNonNull(
                                        locationProviderModule.provideAndroidLocationMapper(locationProviderMapper()),
                                        "Cannot return null from a non-@Nullable @Provides method"),
                                Objects.requireNonNull(locationProviderModule.provideGmsLocationSettingsMapper(),
                                        "Cannot return null from a non-@Nullable @Provides method")),
                                "Cannot return null from a non-@Nullable @Provides method"),
                        Objects.requireNonNull(locationProviderModule.provideVanillaLocationDataSource(
                                Objects.requireNonNull(contextModule.getContext(),
                                        "Cannot return null from a non-@Nullable component method"),
                                locationProviderMapper(),
                                Objects.requireNonNull(
                                        locationProviderModule.provideAndroidLocationMapper(locationProviderMapper()),
                                        "Cannot return null from a non-@Nullable @Provides method"),
                                Objects.requireNonNull(locationProviderModule.provideAndroidLocationSettingsToRequestMapper(),
                                        "Cannot return null from a non-@Nullable @Provides method"),
                                Objects.requireNonNull(locationProviderModule.provideAndroidLocationSettingsToCriteriaMapper(),
                                        "Cannot return null from a non-@Nullable @Provides method"),
                                Objects.requireNonNull(deviceInfoModule.getDeviceInfo(),
                                        "Cannot return null from a non-@Nullable component method")),
                                "Cannot return null from a non-@Nullable @Provides method")),
                        "Cannot return null from a non-@Nullable @Provides method"),
                locationInfoRepositoryProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Use case проверки наличия провайдеров местоположения.
     *
     * @return use case проверки наличия провайдера
     */
    @Override
    public CheckLocationProviderAvailableUseCase getCheckLocationProviderAvailableUseCase() {
        // Also the first input of getLocationStatePolicy, which calls this method again rather
        // than sharing a result.
        return Objects.requireNonNull(locationProviderModule.provideCheckLocationProviderAvailableUseCase(
                Objects.requireNonNull(locationProviderModule.provideLocationProviderRepository(
                        Objects.requireNonNull(contextModule.getContext(),
                                "Cannot return null from a non-@Nullable component method"),
                        locationProviderMapper()),
                        "Cannot return null from a non-@Nullable @Provides method")),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * The settings use case receives context, the GMS settings mapper and a change presenter
     * (built from context, the notification presenter, monitor info and Knox info), then the
     * memoized resolution repository and the event bus; the policy wraps that use case.
     */
    @Override
    public CheckLocationSettingsUseCase getLocationSettingsController() {
        return Objects.requireNonNull(locationProviderModule.provideLocationSettingsPolicy(
                Objects.requireNonNull(locationProviderModule.provideLocationSettingsUseCase(
                        Objects.requireNonNull(contextModule.getContext(),
                                "Cannot return null from a non-@Nullable component method"),
                        Objects.requireNonNull(locationProviderModule.provideGmsLocationSettingsMapper(),
                                "Cannot return null from a non-@Nullable @Provides method"),
                        Objects.requireNonNull(locationProviderModule.provideLocationSettingsChangePresenter(
                                Objects.requireNonNull(contextModule.getContext(),
                                        "Cannot return null from a non-@Nullable component method"),
                                Objects.requireNonNull(notificationPresenterProvider.getNotificationPresenter(),
                                        "Cannot return null from a non-@Nullable component method"),
                                Objects.requireNonNull(deviceInfoModule.getMonitorInfo(),
                                        "Cannot return null from a non-@Nullable component method"),
                                Objects.requireNonNull(deviceInfoModule.getKnoxInfo(),
                                        "Cannot return null from a non-@Nullable component method")),
                                "Cannot return null from a non-@Nullable @Provides method"),
                        locationSettingsResolutionRepositoryProvider.get(),
                        Objects.requireNonNull(eventBusModule.getEventBus(),
                                "Cannot return null from a non-@Nullable component method")),
                        "Cannot return null from a non-@Nullable @Provides method")),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Helper outside the interface: each call asks the module again, from context and device info;
     * getLocationStatePolicy calls it once per GPS supervisor.
     */
    public CommonLocationStateSupervisor commonLocationStateSupervisor() {
        return Objects.requireNonNull(locationProviderModule.provideCommonLocationStateSupervisor(
                Objects.requireNonNull(contextModule.getContext(),
                        "Cannot return null from a non-@Nullable component method"),
                Objects.requireNonNull(deviceInfoModule.getDeviceInfo(),
                        "Cannot return null from a non-@Nullable component method")),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Field injection for the activity. It must run before the activity reads viewModel, and
     * calling it again replaces the field with a newly provided resolver over the same memoized
     * repository.
     */
    public void injectViewModel(ResolveLocationSettingsActivity resolveLocationSettingsActivity) {
        resolveLocationSettingsActivity.viewModel = Objects.requireNonNull(
                locationProviderModule.provideLocationSettingsResolver(
                        locationSettingsResolutionRepositoryProvider.get(),
                        Objects.requireNonNull(eventBusModule.getEventBus(),
                                "Cannot return null from a non-@Nullable component method")),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Injects the FCM service with the messaging module's mapper and use cases; each call builds
     * them anew over the token preferences and the events part's sender.
     */
    public void inject(FCMService service) {
        // Fields are assigned in turn; if a later module call returns null, the fields already set
        // keep their new values and the remaining ones are left as they were.
        service.remoteMessageMapper = Objects.requireNonNull(messagingModule.provideTimeProvider(),
                "Cannot return null from a non-@Nullable @Provides method");
        // Calls notificationTokenRepository, so each inject fetches the preferences again and
        // requests a new token repository chain.
        service.deviceRegistrar = Objects.requireNonNull(messagingModule.provideSaveNotificationTokenUseCase(
                notificationTokenRepository()),
                "Cannot return null from a non-@Nullable @Provides method");
        // The command handler takes the handle-command use case and a data message mapper, which
        // wraps a command message mapper built over base64Module's utilities.
        service.deviceInfoProvider = Objects.requireNonNull(messagingModule.provideFcmCommandHandler(
                Objects.requireNonNull(messagingModule.provideHandleFcmCommandUseCase(),
                        "Cannot return null from a non-@Nullable @Provides method"),
                Objects.requireNonNull(messagingModule.provideFcmDataMessageMapper(
                        Objects.requireNonNull(messagingModule.provideCommandMessageMapper(
                                Objects.requireNonNull(base64Module.getBase64Utils(),
                                        "Cannot return null from a non-@Nullable component method")),
                                "Cannot return null from a non-@Nullable @Provides method")),
                        "Cannot return null from a non-@Nullable @Provides method")),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Not cached: the token's preferences and the events part's sender, asked for on each call.
     */
    public TokenRepository notificationTokenRepository() {
        // The preferences are looked up through the context and go only to the token store.
        SharedPreferences prefs = Objects.requireNonNull(messagingModule.provideMessagingTokenPrefs(
                Objects.requireNonNull(contextModule.getContext(),
                        "Cannot return null from a non-@Nullable component method")),
                "Cannot return null from a non-@Nullable @Provides method");
        // Arguments evaluate left to right: first the store over those preferences, then the
        // remote data source; a null from either throws before provideNotificationTokenRepository
        // is called.
        return Objects.requireNonNull(messagingModule.provideNotificationTokenRepository(
                Objects.requireNonNull(messagingModule.provideNotificationTokenStore(prefs),
                        "Cannot return null from a non-@Nullable @Provides method"),
                Objects.requireNonNull(messagingModule.provideRemoteTokenDataSource(
                        Objects.requireNonNull(eventsComponent.sendUniversalEventUseCase(),
                                "Cannot return null from a non-@Nullable component method")),
                        "Cannot return null from a non-@Nullable @Provides method")),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Each call asks the module again, from device info; getStateBuilder calls this three times
     * and getCheckLocationProviderAvailableUseCase once.
     */
    public LocationProviderMapper locationProviderMapper() {
        return Objects.requireNonNull(locationProviderModule.provideLocationProviderMapper(
                Objects.requireNonNull(deviceInfoModule.getDeviceInfo(),
                        "Cannot return null from a non-@Nullable component method")),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Репозиторий данных о местоположении.
     *
     * @return репозиторий местоположения
     */
    @Override
    public LocationInfoRepository getLocationInfoRepository() {
        // Returns the one memoized instance, the same object getStateBuilder passes into its
        // location repository.
        return locationInfoRepositoryProvider.get();
    }

    /**
     * Репозиторий статуса локации.
     *
     * @return репозиторий статуса локации
     */
    @Override
    public LocationConfigurationRepository getStateRepository() {
        // The same memoized instance on every call; only the first call triggers the wrapped
        // chained provider.
        return stateRepositoryProvider.get();
    }

    /**
     * Holds module references in public fields; its private constructor means only code within
     * NotificationComponent can create an instance.
     */
    public static final class Builder {

        public LocationProviderModule locationProviderModule;
        public ResultSupplier resultSupplier;
        public ContextModule2 contextModule;
        public BootInfoModule bootInfoModule;
        public EventBusModule eventBusModule;
        public DeviceInfoModule2 deviceInfoModule;
        public NotificationPresenterProvider notificationPresenterProvider;
        public Base64Module base64Module;

        private Builder() {
        }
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
}
