package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Objects;

import javax.inject.Provider;

import ru.nortezo.mcc.directboot.domain.repository.BootInfoRepository;
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory;
import ru.nortezo.mcc.eventbus.EventBus;
import ru.nortezo.mcc.events.domain.usecase.SendUniversalEventUseCase;
import ru.nortezo.mcc.info.domain.DeviceInfo;
import ru.nortezo.mcc.info.domain.MonitorInfo;
import ru.nortezo.mcc.telephony.data.datasource.MobileOperatorInfoDataSource;
import ru.nortezo.mcc.telephony.data.datasource.RoamingDataSource;
import ru.nortezo.mcc.telephony.data.datasource.SimCardInfoDataSource;
import ru.nortezo.mcc.telephony.data.datasource.SmsSendDataSource;
import ru.nortezo.mcc.telephony.data.datasource.TelephonyEventDataSource;
import ru.nortezo.mcc.telephony.data.datasource.TelephonyInfoDataSource;
import ru.nortezo.mcc.telephony.domain.repository.SimCardInfoRepository;
import ru.nortezo.mcc.telephony.framework.receiver.SmsSentReceiver;

/**
 * Wires the telephony object graph from the modules passed to the constructor. Fields marked final
 * hold the modules that component methods call directly. The other fields hold providers that
 * other providers depend on.
 */
public final class DaggerTelephonyComponent implements TelephonyComponent {
    public final SimCardModule simCardModule;

    public final TelephonyModule telephonyModule;

    public final ResultSupplier resultSupplier;

    public final MobileDataModule mobileDataModule;

    public final RoamingModule roamingModule;

    public final ContextModule2 contextModule;

    public final PrefsModule prefsModule;

    public final DeviceInfoModule2 deviceInfoModule;

    public final EventBusModule eventBusModule;

    public final PnModule eventUseCaseModule;

    /**
     * These provider fields are assigned only in the constructor. Each must be set before any
     * factory that takes it is built, or that factory receives null.
     */
    public ContextProvider contextProvider;

    public TelephonyManagerProvider telephonyManagerProvider;

    public HeaderFactory simCardConfigFactory;

    public Provider<SimCardInfoDataSource> simCardInfoDataSourceProvider;

    public Provider<SimCardInfoRepository> simCardInfoRepositoryProvider;

    public RoamingSourceFactory roamingSourceFactory;

    public DeviceInfoProvider deviceInfoProvider;

    public BootInfoRepositoryProvider bootInfoRepositoryProvider;

    public Provider<DirectBootAwareLazyFactory<RoamingMonitor>> directBootLazyFactoryProvider;

    public ModuleProviderFactory roamingBindingFactory;

    public SingleModuleFactory roamingModuleFactory;

    public Provider<PhoneCallApi> phoneCallApiProvider;

    public CarrierProvider simSettingsRepositoryProvider;

    public EventBusProvider eventBusProvider;

    public SendEventUseCaseProvider sendEventUseCaseProvider;

    public Provider<MaybeMakeOriginalSimCorporateUseCase> maybeMakeOriginalSimCorporateUseCaseProvider;

    public Provider<SimCardApi> simCardApiProvider;

    public DeviceProfileProvider knoxInfoProvider;

    public SettingsProvider mobileDataRestrictionsProvider;

    public MobileDataContextFactory mobileDataContextFactory;

    public MobileDataModuleFactory mobileDataModuleFactory;

    public Provider<MobileDataController> mobileDataControllerProvider;

    public PrefsProvider prefsSnapshotProvider;

    public MonitorInfoProvider monitorInfoProvider;

    public SimCardRepositoryFactory simCardRepositoryBinding;

    public ModuleProviderFactory simCardBindingFactory;

    public TelephonyBindingFactory telephonyContextBinding;

    public TelephonyDerivedFactory telephonyDerivedBinding;

    public Provider<OutgoingSmsObserver> outgoingSmsObserverProvider;

    public Provider<TelephonyEventDataSource> telephonyEventDataSourceProvider;

    public Provider<TelephonyEventRepository> telephonyEventRepositoryProvider;

    public SmsSourceFactory smsContextBinding;

    public NetworkFactory telephonyOptionsBinding;

    public Provider<MobileOperatorInfoDataSource> mobileOperatorInfoDataSourceProvider;

    public Provider<MobileOperatorRepository> mobileOperatorRepositoryProvider;

    public TelephonyProviderFactory operatorInfoBinding;

    public TelephonyBindingFactory smsContextSourceBinding;

    public Provider<SmsSendDataSource> smsSendDataSourceProvider;

    public Provider<SmsSendRepository> smsSendRepositoryProvider;

    public NumberDetectionFactory numberDetectionBinding;

    public NumberDetectionSmsFactory numberDetectionSmsBinding;

    public Provider<PhoneNumberDetector> phoneNumberDetectorProvider;

    public NetworkProvider screenLockCheckProvider;

    public ConfigProvider kioskScreenLockCheckProvider;

    public Provider<TelephonyStateHolder> telephonyStateHolderProvider;

    public Provider<TelephonyWatcher> telephonyWatcherProvider;

    /**
     * The order of steps matters. Each factory is handed providers built by earlier lines, so
     * moving a line above the one that assigns its input passes a null field. The trailing number
     * differs between uses of the same factory class, so never copy it from another call.
     * bootInfoModuleParam, providerFactoryClassParam and routerModuleParam are not stored. They
     * are reachable only through the providers built from them.
     */
    public DaggerTelephonyComponent(
            MobileDataModule mobileDataModuleParam,
            RoamingModule roamingModuleParam,
            SimCardModule simCardModuleParam,
            TelephonyModule telephonyModuleParam,
            ResultSupplier resultSupplierParam,
            ContextModule2 contextModuleParam,
            BootInfoModule bootInfoModuleParam,
            EventBusModule eventBusModuleParam,
            PnModule mmsUseCaseModuleParam,
            DeviceInfoModule2 deviceInfoModuleParam,
            CallStateProvider providerFactoryClassParam,
            PrefsModule deviceStoreModuleParam,
            LogModule routerModuleParam
    ) {
        this.simCardModule = simCardModuleParam;
        this.telephonyModule = telephonyModuleParam;
        this.resultSupplier = resultSupplierParam;
        this.mobileDataModule = mobileDataModuleParam;
        this.roamingModule = roamingModuleParam;
        this.contextModule = contextModuleParam;
        this.prefsModule = deviceStoreModuleParam;
        this.deviceInfoModule = deviceInfoModuleParam;
        this.eventBusModule = eventBusModuleParam;
        this.eventUseCaseModule = mmsUseCaseModuleParam;
        // ContextProvider and TelephonyManagerProvider come first because almost every later
        // factory takes one of them.
        this.contextProvider = new ContextProvider(contextModuleParam);
        this.telephonyManagerProvider = new TelephonyManagerProvider(contextModuleParam);
        // The SIM data source, the corporate SIM use case, simCardBindingFactory and
        // smsContextBinding all share this factory. It must exist before any of them is built.
        this.simCardConfigFactory = new HeaderFactory(simCardModuleParam, 16);
        this.simCardInfoDataSourceProvider = SingletonProviders.of(
                new SimCardDataSourceFactory(
                        simCardModuleParam, telephonyManagerProvider, simCardConfigFactory, 14));
        // The roaming, SIM API, outgoing SMS, number detection and receiver injection paths all
        // read this one repository provider. It is built from the data source provider on the
        // previous line.
        this.simCardInfoRepositoryProvider = SingletonProviders.of(
                new SimCardRepositoryFactory(simCardModuleParam, simCardInfoDataSourceProvider, 1));
        // The roaming source factory needs simCardInfoRepositoryProvider, so it cannot move above
        // the repository line.
        this.roamingSourceFactory = new RoamingSourceFactory(
                roamingModuleParam, contextProvider, simCardInfoRepositoryProvider, 11);
        this.deviceInfoProvider = new DeviceInfoProvider(deviceInfoModuleParam);
        this.bootInfoRepositoryProvider = new BootInfoRepositoryProvider(bootInfoModuleParam);
        // The roaming monitor factory takes bootInfoRepositoryProvider and deviceInfoProvider, so
        // those two lines must stay above it.
        this.directBootLazyFactoryProvider = SingletonProviders.of(
                new RoamingMonitorFactory(
                        roamingModuleParam, contextProvider, deviceInfoProvider,
                        bootInfoRepositoryProvider, 14));
        // This factory is not wrapped and is handed on as is. phoneCallApiProvider,
        // outgoingSmsObserverProvider and telephonyWatcherProvider each take it.
        this.roamingBindingFactory = new ModuleProviderFactory(
                roamingModuleParam, roamingSourceFactory, directBootLazyFactoryProvider, 10);
        this.roamingModuleFactory = new SingleModuleFactory(roamingModuleParam, 11);
        this.phoneCallApiProvider = SingletonProviders.of(
                new PhoneCallApiFactory(roamingModuleParam, roamingBindingFactory, roamingModuleFactory, 5));
        this.simSettingsRepositoryProvider = new CarrierProvider(deviceStoreModuleParam);
        this.eventBusProvider = new EventBusProvider(eventBusModuleParam);
        this.sendEventUseCaseProvider = new SendEventUseCaseProvider(mmsUseCaseModuleParam);
        this.maybeMakeOriginalSimCorporateUseCaseProvider = SingletonProviders.of(
                new CorporateSimUseCaseFactory(
                        simCardModuleParam, simSettingsRepositoryProvider, simCardConfigFactory,
                        sendEventUseCaseProvider, 14));
        this.simCardApiProvider = SingletonProviders.of(
                new SimCardApiFactory(
                        simCardModuleParam, simCardInfoRepositoryProvider, simSettingsRepositoryProvider,
                        eventBusProvider, maybeMakeOriginalSimCorporateUseCaseProvider, 6));
        this.knoxInfoProvider = new DeviceProfileProvider(deviceInfoModuleParam);
        this.mobileDataRestrictionsProvider = new SettingsProvider(providerFactoryClassParam);
        this.mobileDataContextFactory = new MobileDataContextFactory(mobileDataModuleParam, contextProvider, 18);
        this.mobileDataModuleFactory = new MobileDataModuleFactory(mobileDataModuleParam, 10);
        this.mobileDataControllerProvider = SingletonProviders.of(
                new MobileDataControllerFactory(
                        mobileDataModuleParam, contextProvider, knoxInfoProvider, eventBusProvider,
                        mobileDataRestrictionsProvider, mobileDataContextFactory, mobileDataModuleFactory, 2));
        this.prefsSnapshotProvider = new PrefsProvider(deviceStoreModuleParam);
        this.monitorInfoProvider = new MonitorInfoProvider(deviceInfoModuleParam);
        // This is the same factory class as the repository provider above, but its input is the
        // repository provider rather than the data source provider. The two lines are not
        // interchangeable.
        this.simCardRepositoryBinding =
                new SimCardRepositoryFactory(simCardModuleParam, simCardInfoRepositoryProvider, 0);
        this.simCardBindingFactory =
                new ModuleProviderFactory(simCardModuleParam, contextProvider, simCardConfigFactory, 11);
        this.telephonyContextBinding = new TelephonyBindingFactory(telephonyModuleParam, contextProvider, 2);
        this.telephonyDerivedBinding =
                new TelephonyDerivedFactory(telephonyModuleParam, telephonyContextBinding, 18);
        // The outgoing SMS observer depends on both the roaming and the SIM bindings. It can only
        // be built after roamingBindingFactory, simCardBindingFactory and telephonyDerivedBinding
        // exist.
        this.outgoingSmsObserverProvider = SingletonProviders.of(
                new OutgoingSmsObserverFactory(
                        telephonyModuleParam, contextProvider, prefsSnapshotProvider,
                        simSettingsRepositoryProvider, sendEventUseCaseProvider, monitorInfoProvider,
                        simCardRepositoryBinding, roamingBindingFactory, simCardBindingFactory,
                        telephonyDerivedBinding, 1));
        this.telephonyEventDataSourceProvider = SingletonProviders.of(
                new TelephonyEventDataSourceFactory(telephonyModuleParam, contextProvider, 15));
        // TelephonySourceFactory is used twice. Here it wraps the event data source. Further down,
        // it wraps the TelephonyManager provider for operator info.
        this.telephonyEventRepositoryProvider = SingletonProviders.of(
                new TelephonySourceFactory(telephonyModuleParam, telephonyEventDataSourceProvider, 1));
        this.smsContextBinding =
                new SmsSourceFactory(telephonyModuleParam, contextProvider, simCardConfigFactory, 0);
        this.telephonyOptionsBinding = new NetworkFactory(telephonyModuleParam, 13);
        this.mobileOperatorInfoDataSourceProvider = SingletonProviders.of(
                new TelephonySourceFactory(telephonyModuleParam, telephonyManagerProvider, 0));
        // The operator repository reads the data source provider from the previous line.
        // operatorInfoBinding in turn reads this repository.
        this.mobileOperatorRepositoryProvider = SingletonProviders.of(
                new TelephonyBindingFactory(telephonyModuleParam, mobileOperatorInfoDataSourceProvider, 0));
        this.operatorInfoBinding =
                new TelephonyProviderFactory(telephonyModuleParam, mobileOperatorRepositoryProvider, 0);
        this.smsContextSourceBinding = new TelephonyBindingFactory(telephonyModuleParam, contextProvider, 1);
        this.smsSendDataSourceProvider = SingletonProviders.of(
                new SmsSourceFactory(telephonyModuleParam, smsContextSourceBinding, eventBusProvider, 1));
        this.smsSendRepositoryProvider = SingletonProviders.of(
                new TelephonyProviderFactory(telephonyModuleParam, smsSendDataSourceProvider, 1));
        // The number detection binding needs the SMS send repository and operator info. Both
        // chains must be complete before this line runs.
        this.numberDetectionBinding = new NumberDetectionFactory(
                telephonyModuleParam, telephonyOptionsBinding, operatorInfoBinding,
                simCardInfoRepositoryProvider, smsSendRepositoryProvider, 8);
        this.numberDetectionSmsBinding = new NumberDetectionSmsFactory(
                telephonyModuleParam, simCardInfoRepositoryProvider, simSettingsRepositoryProvider,
                smsContextBinding, prefsSnapshotProvider, telephonyOptionsBinding,
                numberDetectionBinding, monitorInfoProvider, 3);
        // The detector depends on numberDetectionSmsBinding, which is built just above from
        // numberDetectionBinding. Those three lines must stay in this order.
        this.phoneNumberDetectorProvider = SingletonProviders.of(
                new PhoneNumberDetectionFactory(
                        telephonyModuleParam, eventBusProvider, simCardInfoRepositoryProvider,
                        telephonyEventRepositoryProvider, numberDetectionSmsBinding, 6));
        this.screenLockCheckProvider = new NetworkProvider(routerModuleParam);
        this.kioskScreenLockCheckProvider = new ConfigProvider(routerModuleParam);
        this.telephonyStateHolderProvider = SingletonProviders.of(new SingleModuleFactory(telephonyModuleParam, 12));
        // This is the last step because the watcher takes providers from nearly every earlier
        // group.
        this.telephonyWatcherProvider = SingletonProviders.of(
                new TelephonyWatcherFactory(
                        telephonyModuleParam, contextProvider, screenLockCheckProvider,
                        kioskScreenLockCheckProvider, telephonyStateHolderProvider, prefsSnapshotProvider,
                        simSettingsRepositoryProvider, sendEventUseCaseProvider, monitorInfoProvider,
                        roamingBindingFactory, telephonyDerivedBinding, 1));
    }

    @Override
    public final SimCardApi simCardApi() {
        return simCardApiProvider.get();
    }

    /**
     * Each call asks the module for a new result. Nothing here keeps the use case between calls.
     * Only the repository passed in comes from a shared provider.
     */
    @Override
    public final GetSimCardInfoUseCase getSimCardInfoUseCase() {
        GetSimCardInfoUseCase result =
                simCardModule.provideSimCardStateUseCase(simCardInfoRepositoryProvider.get());
        // A null from the module fails here with a NullPointerException carrying this message,
        // rather than later inside a caller.
        Objects.requireNonNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }

    @Override
    public final PhoneCallApi phoneCallApi() {
        return phoneCallApiProvider.get();
    }

    @Override
    public final OutgoingSmsObserver outgoingSmsObserver() {
        return outgoingSmsObserverProvider.get();
    }

    /**
     * The detector comes from its provider, but the lifecycle object is requested from the module
     * again on every call.
     */
    @Override
    public final PhoneNumberDetectionLifecycle phoneNumberDetectionLifecycle() {
        PhoneNumberDetectionLifecycle result =
                telephonyModule.providePhoneNumberDetectionUseCase(phoneNumberDetectorProvider.get());
        Objects.requireNonNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }

    @Override
    public final MaybeMakeOriginalSimCorporateUseCase maybeMakeOriginalSimCorporateUseCase() {
        return maybeMakeOriginalSimCorporateUseCaseProvider.get();
    }

    /**
     * Builds the use case by hand from module methods, mirroring the inputs of
     * numberDetectionSmsBinding. A change to that binding needs the same change here. Each call
     * creates a new SmsSendService and SMS builder. Only the repository providers are shared.
     */
    @Override
    public final SendNumberDetectionSmsUseCase sendNumberDetectionSmsUseCase() {
        SimCardInfoRepository repository = simCardInfoRepositoryProvider.get();
        SimSettingsRepository simSettingsRepository = prefsModule.simSettingsRepository();
        Objects.requireNonNull(simSettingsRepository, "Cannot return null from a non-@Nullable component method");
        Context context = contextModule.context();
        Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
        SmsSendService smsSendService = telephonyModule.provideSmsSendService(
                context, HeaderFactory.provideSimCardConfig(simCardModule));
        Objects.requireNonNull(smsSendService, "Cannot return null from a non-@Nullable @Provides method");
        PrefsSnapshot prefsSnapshot = prefsModule.prefsSnapshot();
        Objects.requireNonNull(prefsSnapshot, "Cannot return null from a non-@Nullable component method");
        // Options are fetched twice: once for the use case and once for the SMS builder. This
        // mirrors numberDetectionSmsBinding and numberDetectionBinding each taking
        // telephonyOptionsBinding.
        TelephonyOptions options = NetworkFactory.provideTelephonyOptions(telephonyModule);
        TelephonyOptions builderOptions = NetworkFactory.provideTelephonyOptions(telephonyModule);
        OperatorInfoSource operatorInfoSource =
                telephonyModule.provideOperatorInfoSource(mobileOperatorRepositoryProvider.get());
        Objects.requireNonNull(operatorInfoSource, "Cannot return null from a non-@Nullable @Provides method");
        // The builder receives builderOptions, not options. The argument order must follow the
        // module method's parameters.
        NumberDetectionSmsBuilder smsBuilder = telephonyModule.provideNumberDetectionSmsBuilder(
                builderOptions,
                operatorInfoSource,
                simCardInfoRepositoryProvider.get(),
                smsSendRepositoryProvider.get());
        Objects.requireNonNull(smsBuilder, "Cannot return null from a non-@Nullable @Provides method");
        MonitorInfo monitorInfo = deviceInfoModule.monitorInfo();
        Objects.requireNonNull(monitorInfo, "Cannot return null from a non-@Nullable component method");
        SendNumberDetectionSmsUseCase result =
                telephonyModule.provideSendNumberDetectionSmsUseCase(
                        repository,
                        simSettingsRepository,
                        smsSendService,
                        prefsSnapshot,
                        options,
                        smsBuilder,
                        monitorInfo);
        Objects.requireNonNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }

    /**
     * The data source is created from the context on every call. It is not shared with any
     * provider field.
     */
    @Override
    public final PrefsRecord prefsRecord() {
        Context context = contextModule.context();
        Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
        TelephonyInfoDataSource source = telephonyModule.provideTelephonyInfoDataSource(context);
        Objects.requireNonNull(source, "Cannot return null from a non-@Nullable @Provides method");
        PrefsRecord result = telephonyModule.providePrefsRecord(source);
        Objects.requireNonNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }

    @Override
    public final SessionStore sessionStore() {
        SessionStore result = roamingModule.createRoamingStateStore();
        Objects.requireNonNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }

    /**
     * Only the mobile data controller comes from a shared provider. The supplied result and the
     * settings are requested anew on every call.
     */
    @Override
    public final MobileDataSupervisorFactory mobileDataSupervisorFactory() {
        SuppliedResult suppliedResult = resultSupplier.supply();
        Objects.requireNonNull(suppliedResult, "Cannot return null from a non-@Nullable component method");
        MobileDataSettings mobileDataSettings = mobileDataModule.provideMobileDataSettings();
        Objects.requireNonNull(mobileDataSettings, "Cannot return null from a non-@Nullable @Provides method");
        MobileDataSupervisorFactory result =
                telephonyModule.provideMobileDataSupervisorFactory(
                        suppliedResult, mobileDataSettings, mobileDataControllerProvider.get());
        Objects.requireNonNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }

    @Override
    public final SetTelephonyConfigUseCase setTelephonyConfigUseCase() {
        PrefsSnapshot prefsSnapshot = prefsModule.prefsSnapshot();
        Objects.requireNonNull(prefsSnapshot, "Cannot return null from a non-@Nullable component method");
        EventBus eventBus = eventBusModule.eventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        SetTelephonyConfigUseCase result =
                telephonyModule.provideSetTelephonyConfigUseCase(prefsSnapshot, eventBus);
        Objects.requireNonNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }

    /**
     * Every call builds a new RoamingDataSource and RoamingProvider. Only the SIM repository and
     * the roaming monitor factory come from shared providers.
     */
    @Override
    public final RoamingProvider roamingProvider() {
        Context context = contextModule.context();
        Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
        RoamingDataSource source =
                roamingModule.provideRoamingDataSource(context, simCardInfoRepositoryProvider.get());
        Objects.requireNonNull(source, "Cannot return null from a non-@Nullable @Provides method");
        RoamingProvider result =
                roamingModule.provideRoamingProvider(source, directBootLazyFactoryProvider.get());
        Objects.requireNonNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }

    public final TelephonyWatcher telephonyWatcher() {
        return telephonyWatcherProvider.get();
    }

    /**
     * Receives a GetSimCardInfoUseCase, a PhoneCallApi and a SimCardApi, in that order. The first
     * is a new use case on each injection.
     */
    public final void injectMobileServiceStateReceiver(MobileServiceStateReceiver mobileServiceStateReceiver) {
        mobileServiceStateReceiver.stateListener = getSimCardInfoUseCase();
        mobileServiceStateReceiver.networkCallback = phoneCallApiProvider.get();
        mobileServiceStateReceiver.signalListener = simCardApiProvider.get();
    }

    /**
     * The TelephonyManager is taken from the module directly, not through
     * telephonyManagerProvider. A null fails before any field is assigned.
     */
    public final void injectSimCardManager(SimCardManager simCardManager) {
        TelephonyManager telephonyManager = contextModule.telephonyManager();
        Objects.requireNonNull(telephonyManager, "Cannot return null from a non-@Nullable component method");
        simCardManager.telephonyManager = telephonyManager;
        simCardManager.simCardApi = simCardApiProvider.get();
    }

    /**
     * Fields are assigned one by one. If a later null check throws, the fields set before it stay
     * set, and the receiver is left partly injected.
     */
    public final void injectSmsReceiver(SmsReceiver smsReceiver) {
        PrefsSnapshot prefsSnapshot = prefsModule.prefsSnapshot();
        Objects.requireNonNull(prefsSnapshot, "Cannot return null from a non-@Nullable component method");
        smsReceiver.prefsSnapshot = prefsSnapshot;
        SimSettingsRepository simSettingsRepository = prefsModule.simSettingsRepository();
        Objects.requireNonNull(simSettingsRepository, "Cannot return null from a non-@Nullable component method");
        smsReceiver.simSettingsRepository = simSettingsRepository;
        SendUniversalEventUseCase sendUniversalEventUseCase = eventUseCaseModule.sendUniversalEventUseCase();
        Objects.requireNonNull(sendUniversalEventUseCase, "Cannot return null from a non-@Nullable component method");
        smsReceiver.sendUniversalEventUseCase = sendUniversalEventUseCase;
        MonitorInfo monitorInfo = deviceInfoModule.monitorInfo();
        Objects.requireNonNull(monitorInfo, "Cannot return null from a non-@Nullable component method");
        smsReceiver.monitorInfo = monitorInfo;
        // This calls roamingProvider(), so each injection gets a new RoamingProvider built from
        // the current context.
        smsReceiver.roamingProvider = roamingProvider();
        Context context = contextModule.context();
        Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
        SimCardStateReader simCardStateReader = simCardModule.provideSimCardStateReader(
                context, HeaderFactory.provideSimCardConfig(simCardModule));
        Objects.requireNonNull(simCardStateReader, "Cannot return null from a non-@Nullable @Provides method");
        smsReceiver.simCardStateReader = simCardStateReader;
    }

    /**
     * The SIM repository comes from the shared provider. The settings repository and the event bus
     * are fetched from their modules on each injection.
     */
    public final void injectSmsSentReceiver(SmsSentReceiver smsSentReceiver) {
        smsSentReceiver.simCardInfoRepository = simCardInfoRepositoryProvider.get();
        SimSettingsRepository simSettingsRepository = prefsModule.simSettingsRepository();
        Objects.requireNonNull(simSettingsRepository, "Cannot return null from a non-@Nullable component method");
        smsSentReceiver.simSettingsRepository = simSettingsRepository;
        EventBus eventBus = eventBusModule.eventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        smsSentReceiver.eventBus = eventBus;
    }

    /**
     * The constructor is private, so only this class can create a Builder.
     */
    public static final class Builder {
        public MobileDataModule mobileDataModule;

        public RoamingModule roamingModule;

        public SimCardModule simCardModule;

        public TelephonyModule telephonyModule;

        public ResultSupplier resultSupplier;

        public ContextModule2 contextModule;

        public BootInfoModule bootInfoModule;

        public EventBusModule eventBusModule;

        public PnModule eventUseCaseModule;

        public DeviceInfoModule2 deviceInfoModule;

        public CallStateProvider callStateProvider;

        public PrefsModule prefsModule;

        public LogModule logModule;

        public Base64Module base64Module;

        private Builder() {
        }

    }

    /**
     * This is a raw Provider, so get() returns Object and the consumer relies on the module's
     * declared type. Each get() asks the module again, and nothing is cached here.
     */
    public static final class ContextProvider implements Provider {
        public final ContextModule2 module;

        public ContextProvider(ContextModule2 ContextModule2Param) {
            this.module = ContextModule2Param;
        }

        /**
         * A null context fails here with a NullPointerException, not in the factory that asked for
         * it.
         */
        @Override
        public final Object get() {
            Context result = module.context();
            Objects.requireNonNull(result, "Cannot return null from a non-@Nullable component method");
            return result;
        }
    }

    public static final class TelephonyManagerProvider implements Provider {
        public final ContextModule2 module;

        public TelephonyManagerProvider(ContextModule2 ContextModule2Param) {
            this.module = ContextModule2Param;
        }

        @Override
        public final Object get() {
            TelephonyManager result = module.telephonyManager();
            Objects.requireNonNull(result, "Cannot return null from a non-@Nullable component method");
            return result;
        }
    }

    public static final class DeviceInfoProvider implements Provider {
        public final DeviceInfoModule2 module;

        public DeviceInfoProvider(DeviceInfoModule2 DeviceInfoModule2Param) {
            this.module = DeviceInfoModule2Param;
        }

        @Override
        public final Object get() {
            DeviceInfo result = module.deviceInfo();
            Objects.requireNonNull(result, "Cannot return null from a non-@Nullable component method");
            return result;
        }
    }

    public static final class BootInfoRepositoryProvider implements Provider {
        public final BootInfoModule module;

        public BootInfoRepositoryProvider(BootInfoModule BootInfoModuleParam) {
            this.module = BootInfoModuleParam;
        }

        @Override
        public final Object get() {
            BootInfoRepository result = module.bootInfoRepository();
            Objects.requireNonNull(result, "Cannot return null from a non-@Nullable component method");
            return result;
        }
    }

    public static final class CarrierProvider implements Provider {
        public final PrefsModule module;

        public CarrierProvider(PrefsModule PrefsModuleParam) {
            this.module = PrefsModuleParam;
        }

        @Override
        public final Object get() {
            SimSettingsRepository result = module.simSettingsRepository();
            Objects.requireNonNull(result, "Cannot return null from a non-@Nullable component method");
            return result;
        }
    }

    public static final class EventBusProvider implements Provider {
        public final EventBusModule module;

        public EventBusProvider(EventBusModule EventBusModuleParam) {
            this.module = EventBusModuleParam;
        }

        @Override
        public final Object get() {
            EventBus result = module.eventBus();
            Objects.requireNonNull(result, "Cannot return null from a non-@Nullable component method");
            return result;
        }
    }

    public static final class SendEventUseCaseProvider implements Provider {
        public final PnModule module;

        public SendEventUseCaseProvider(PnModule MmsUseCaseModuleParam) {
            this.module = MmsUseCaseModuleParam;
        }

        @Override
        public final Object get() {
            SendUniversalEventUseCase result = module.sendUniversalEventUseCase();
            Objects.requireNonNull(result, "Cannot return null from a non-@Nullable component method");
            return result;
        }
    }

    public static final class DeviceProfileProvider implements Provider {
        public final DeviceInfoModule2 module;

        public DeviceProfileProvider(DeviceInfoModule2 DeviceInfoModule2Param) {
            this.module = DeviceInfoModule2Param;
        }

        @Override
        public final Object get() {
            KnoxInfo result = module.knoxInfo();
            Objects.requireNonNull(result, "Cannot return null from a non-@Nullable component method");
            return result;
        }
    }

    public static final class SettingsProvider implements Provider {
        public final CallStateProvider module;

        public SettingsProvider(CallStateProvider ProviderFactoryClassParam) {
            this.module = ProviderFactoryClassParam;
        }

        @Override
        public final Object get() {
            MobileDataRestrictionsRepository result = module.mobileDataRestrictionsRepository();
            Objects.requireNonNull(result, "Cannot return null from a non-@Nullable component method");
            return result;
        }
    }

    public static final class PrefsProvider implements Provider {
        public final PrefsModule module;

        public PrefsProvider(PrefsModule PrefsModuleParam) {
            this.module = PrefsModuleParam;
        }

        @Override
        public final Object get() {
            PrefsSnapshot result = module.prefsSnapshot();
            Objects.requireNonNull(result, "Cannot return null from a non-@Nullable component method");
            return result;
        }
    }

    public static final class MonitorInfoProvider implements Provider {
        public final DeviceInfoModule2 module;

        public MonitorInfoProvider(DeviceInfoModule2 DeviceInfoModule2Param) {
            this.module = DeviceInfoModule2Param;
        }

        @Override
        public final Object get() {
            MonitorInfo result = module.monitorInfo();
            Objects.requireNonNull(result, "Cannot return null from a non-@Nullable component method");
            return result;
        }
    }

    public static final class NetworkProvider implements Provider {
        public final LogModule module;

        public NetworkProvider(LogModule RouterModuleParam) {
            this.module = RouterModuleParam;
        }

        @Override
        public final Object get() {
            CheckIsScreenLockActiveUseCase result = module.screenLockChecker();
            Objects.requireNonNull(result, "Cannot return null from a non-@Nullable component method");
            return result;
        }
    }

    public static final class ConfigProvider implements Provider {
        public final LogModule module;

        public ConfigProvider(LogModule RouterModuleParam) {
            this.module = RouterModuleParam;
        }

        @Override
        public final Object get() {
            CheckIsKioskScreenLockActiveUseCase result = module.kioskScreenLockChecker();
            Objects.requireNonNull(result, "Cannot return null from a non-@Nullable component method");
            return result;
        }
    }
}
