/*
 * Assembles the telephony object graph, covering SIM card info and change checks, roaming checks,
 * SMS sending, phone number detection by SMS and a call-state processor, from the module instances
 * given to the constructor. The constructor builds a chain of Provider objects, each calling one
 * module method with values drawn from the providers it was given. Bindings wrapped in DoubleCheck
 * are created on their first get() and then shared for the life of the component; the others build
 * a new object on each get(). The accessor and inject methods either return one of the shared
 * instances or call module methods directly, reusing the shared repositories. Each module result
 * is null-checked and a null throws NullPointerException.
 */
package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Objects;

import dagger.internal.DoubleCheck;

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
import ru.nortezo.mcc.telephony.domain.factory.SimCardFactory;
import ru.nortezo.mcc.telephony.framework.api.SmsApi;
import ru.nortezo.mcc.telephony.framework.receiver.SmsSentReceiver;

public final class DaggerTelephonyComponent implements TelephonyComponent {
    /**
     * Module references kept so the accessor methods can call module methods directly.
     * BootInfoModule and LogModule are not kept as fields; only the providers built from them hold
     * them.
     */
    public final SimCardModule simCardModule;

    public final TelephonyModule telephonyModule;

    public final RoamingModule roamingModule;

    public final ContextModule2 contextModule;

    public final PrefsModule prefsModule;

    public final DeviceInfoModule2 deviceInfoModule;

    public final EventBusModule eventBusModule;

    public final PnModule eventUseCaseModule;

    /**
     * Adapter providers over module getters. They are not memoized, so each get() asks the module
     * again.
     */
    public ContextProvider contextProvider;

    public TelephonyManagerProvider telephonyManagerProvider;

    public HeaderFactory simCardConfigFactory;

    /**
     * Memoized by DoubleCheck in the constructor, so the component has one SIM info data source.
     */
    public Provider<SimCardInfoDataSource> simCardInfoDataSourceProvider;

    /**
     * The one SIM info repository, shared by the roaming source, the SIM change check, the SMS
     * send and number-detection bindings, the accessors and both inject methods.
     */
    public Provider<SimCardInfoRepository> simCardInfoRepositoryProvider;

    public RoamingSourceFactory roamingSourceFactory;

    public DeviceInfoProvider deviceInfoProvider;

    public BootInfoRepositoryProvider bootInfoRepositoryProvider;

    /**
     * Shared by roamingBindingFactory and roamingProvider(), so every roaming repository built
     * here receives the same lazy factory.
     */
    public Provider<DirectBootAwareLazyFactory<LastObtainedRoamingDataSource>> directBootLazyFactoryProvider;

    /**
     * Not memoized: each get() builds a new roaming repository over a new roaming data source.
     */
    public ModuleProviderFactory roamingBindingFactory;

    public SingleModuleFactory roamingModuleFactory;

    /**
     * Memoized roaming change check; phoneCallApi() and every MobileServiceStateReceiver receive
     * the same instance.
     */
    public Provider<CheckRoamingChangedUseCase> phoneCallApiProvider;

    public CarrierProvider simSettingsRepositoryProvider;

    public EventBusProvider eventBusProvider;

    public SendEventUseCaseProvider sendEventUseCaseProvider;

    public Provider<MaybeMakeOriginalSimCorporateUseCase> maybeMakeOriginalSimCorporateUseCaseProvider;

    /**
     * Memoized SIM change check, returned by simCardApi() and injected into each
     * MobileServiceStateReceiver.
     */
    public Provider<SimChangeChecker> simCardApiProvider;

    public PrefsProvider prefsSnapshotProvider;

    public MonitorInfoProvider monitorInfoProvider;

    public SimCardRepositoryFactory simCardRepositoryBinding;

    public TelephonyBindingFactory telephonyContextBinding;

    /**
     * Not memoized: each get() creates a telephony info data source and a repository over it.
     */
    public TelephonyDerivedFactory telephonyDerivedBinding;

    public Provider<TelephonyEventDataSource> telephonyEventDataSourceProvider;

    public Provider<TelephonyEventRepository> telephonyEventRepositoryProvider;

    public SmsSourceFactory smsContextBinding;

    public NetworkFactory telephonyOptionsBinding;

    public Provider<MobileOperatorInfoDataSource> mobileOperatorInfoDataSourceProvider;

    public Provider<MobileOperatorInfoRepository> mobileOperatorRepositoryProvider;

    public SmsServiceProvider operatorInfoBinding;

    public TelephonyBindingFactory smsContextSourceBinding;

    public Provider<SmsSendDataSource> smsSendDataSourceProvider;

    /**
     * Memoized SMS send repository, shared by every SMS send use case built in the provider graph
     * and in sendNumberDetectionSmsUseCase().
     */
    public Provider<SmsSendRepository> smsSendRepositoryProvider;

    public NumberDetectionFactory numberDetectionBinding;

    public SendNumberDetectionSmsFactory numberDetectionSmsBinding;

    /**
     * Memoized number detector; phoneNumberDetectionLifecycle() builds on this same instance on
     * every call.
     */
    public Provider<PhoneNumberDetectionPolicy> phoneNumberDetectorProvider;

    public NetworkProvider screenLockCheckProvider;

    public ConfigProvider kioskScreenLockCheckProvider;

    /**
     * Memoized CallService handed to the call-state processor.
     */
    public Provider<CallService> telephonyStateHolderProvider;

    /**
     * Memoized call-state processor returned by telephonyWatcher().
     */
    public Provider<IntentLauncher> telephonyWatcherProvider;


    public DaggerTelephonyComponent(
            RoamingModule roamingModuleParam,
            SimCardModule simCardModuleParam,
            TelephonyModule telephonyModuleParam,
            ContextModule2 contextModuleParam,
            BootInfoModule bootInfoModuleParam,
            EventBusModule eventBusModuleParam,
            PnModule mmsUseCaseModuleParam,
            DeviceInfoModule2 deviceInfoModuleParam,
            PrefsModule deviceStoreModuleParam,
            LogModule routerModuleParam
    ) {
        this.simCardModule = simCardModuleParam;
        this.telephonyModule = telephonyModuleParam;
        this.roamingModule = roamingModuleParam;
        this.contextModule = contextModuleParam;
        this.prefsModule = deviceStoreModuleParam;
        this.deviceInfoModule = deviceInfoModuleParam;
        this.eventBusModule = eventBusModuleParam;
        this.eventUseCaseModule = mmsUseCaseModuleParam;
        // Order matters here. Each factory receives the field values assigned above it, so moving
        // a line above the providers it takes would hand that factory null, which would fail only
        // at its first get().
        this.contextProvider = new ContextProvider(contextModuleParam);
        this.telephonyManagerProvider = new TelephonyManagerProvider(contextModuleParam);
        // Not memoized: each read calls provideSimCardFactory again. The SIM data source, the
        // corporate SIM use case and the number-detection SMS builder each read it through their
        // own path.
        this.simCardConfigFactory = new HeaderFactory(simCardModuleParam, 16);
        // DoubleCheck makes the first get() build the data source and every later get() return it,
        // so the TelephonyManager and the SIM card factory are read only once here.
        this.simCardInfoDataSourceProvider = DoubleCheck.provider(
                new SimCardDataSourceFactory(
                        simCardModuleParam, telephonyManagerProvider, simCardConfigFactory, 14));
        // Id 1 makes SimCardRepositoryFactory call provideSimCardInfoRepository over the memoized
        // data source.
        this.simCardInfoRepositoryProvider = DoubleCheck.provider(
                new SimCardRepositoryFactory(simCardModuleParam, simCardInfoDataSourceProvider, 1));
        // Not memoized: each read builds a new roaming data source over the current Context and
        // the shared SIM repository.
        this.roamingSourceFactory = new RoamingSourceFactory(
                roamingModuleParam, contextProvider, simCardInfoRepositoryProvider, 11);
        this.deviceInfoProvider = new DeviceInfoProvider(deviceInfoModuleParam);
        this.bootInfoRepositoryProvider = new BootInfoRepositoryProvider(bootInfoModuleParam);
        // Memoized lazy factory; its Context, DeviceInfo and BootInfoRepository inputs are read
        // once, at its first get().
        this.directBootLazyFactoryProvider = DoubleCheck.provider(
                new RoamingMonitorFactory(
                        roamingModuleParam, contextProvider, deviceInfoProvider,
                        bootInfoRepositoryProvider, 14));
        // Combines the unmemoized roaming source with the shared lazy factory. Both the roaming
        // change check and the call-state processor read it.
        this.roamingBindingFactory = new ModuleProviderFactory(
                roamingModuleParam, roamingSourceFactory, directBootLazyFactoryProvider, 10);
        // Id 11 makes SingleModuleFactory call createRoamingEventRepository on the RoamingModule.
        // Pairing this id with a TelephonyModule would fail the cast.
        this.roamingModuleFactory = new SingleModuleFactory(roamingModuleParam, 11);
        // Memoized, so the roaming repository and the event repository it needs are built once, on
        // the first get().
        this.phoneCallApiProvider = DoubleCheck.provider(
                new PhoneCallApiFactory(roamingModuleParam, roamingBindingFactory, roamingModuleFactory, 5));
        // Reads the SimCardStore from PrefsModule on every get().
        this.simSettingsRepositoryProvider = new CarrierProvider(deviceStoreModuleParam);
        this.eventBusProvider = new EventBusProvider(eventBusModuleParam);
        // Adapter for the SendUniversalEventUseCase taken from the event module.
        this.sendEventUseCaseProvider = new SendEventUseCaseProvider(mmsUseCaseModuleParam);
        // Memoized so that the SIM change check and maybeMakeOriginalSimCorporateUseCase() share
        // one instance.
        this.maybeMakeOriginalSimCorporateUseCaseProvider = DoubleCheck.provider(
                new CorporateSimUseCaseFactory(
                        simCardModuleParam, simSettingsRepositoryProvider, simCardConfigFactory,
                        sendEventUseCaseProvider, 14));
        // Memoized. Its first get() also creates the SIM repository and the corporate use case if
        // they do not exist yet.
        this.simCardApiProvider = DoubleCheck.provider(
                new SimCardApiFactory(
                        simCardModuleParam, simCardInfoRepositoryProvider, simSettingsRepositoryProvider,
                        eventBusProvider, maybeMakeOriginalSimCorporateUseCaseProvider, 6));
        this.prefsSnapshotProvider = new PrefsProvider(deviceStoreModuleParam);
        this.monitorInfoProvider = new MonitorInfoProvider(deviceInfoModuleParam);
        // Id 0 selects provideSimCardStateUseCase over the shared repository, giving a new use
        // case on each get().
        this.simCardRepositoryBinding =
                new SimCardRepositoryFactory(simCardModuleParam, simCardInfoRepositoryProvider, 0);
        // Id 2 selects provideTelephonyInfoDataSource, built from the Context.
        this.telephonyContextBinding = new TelephonyBindingFactory(telephonyModuleParam, contextProvider, 2);
        // Not memoized. The call-state processor reads it once, when the processor itself is
        // created.
        this.telephonyDerivedBinding =
                new TelephonyDerivedFactory(telephonyModuleParam, telephonyContextBinding, 18);
        // The event data source and its repository are memoized. The repository, built by
        // TelephonySourceFactory with id 1, is shared with the number detector.
        this.telephonyEventDataSourceProvider = DoubleCheck.provider(
                new TelephonyEventDataSourceFactory(telephonyModuleParam, contextProvider, 15));
        this.telephonyEventRepositoryProvider = DoubleCheck.provider(
                new TelephonySourceFactory(telephonyModuleParam, telephonyEventDataSourceProvider, 1));
        // Id 0 builds the number-detection SMS builder from the Context and a SIM card factory.
        this.smsContextBinding =
                new SmsSourceFactory(telephonyModuleParam, contextProvider, simCardConfigFactory, 0);
        // Not memoized: each get() asks provideValidatePhoneNumberUseCase again. Both the SMS send
        // use case and the number-detection use case use it as their validator.
        this.telephonyOptionsBinding = new NetworkFactory(telephonyModuleParam, 13);
        // Id 0 selects provideMobileOperatorInfoDataSource, built from the TelephonyManager.
        this.mobileOperatorInfoDataSourceProvider = DoubleCheck.provider(
                new TelephonySourceFactory(telephonyModuleParam, telephonyManagerProvider, 0));
        // Id 0 falls into the default branch of TelephonyBindingFactory, which gives the mobile
        // operator repository over that data source.
        this.mobileOperatorRepositoryProvider = DoubleCheck.provider(
                new TelephonyBindingFactory(telephonyModuleParam, mobileOperatorInfoDataSourceProvider, 0));
        // NumberDetectionFactory casts this provider's value to MobileOperatorCheck, so its get()
        // must yield one.
        this.operatorInfoBinding =
                new SmsServiceProvider(telephonyModuleParam, mobileOperatorRepositoryProvider, 0);
        // Id 1 selects provideSmsApi. It is not memoized, but only the memoized send data source
        // reads it, so one SMS API is made.
        this.smsContextSourceBinding = new TelephonyBindingFactory(telephonyModuleParam, contextProvider, 1);
        // Id 1 builds the SMS send data source from that SMS API and the event bus.
        this.smsSendDataSourceProvider = DoubleCheck.provider(
                new SmsSourceFactory(telephonyModuleParam, smsContextSourceBinding, eventBusProvider, 1));
        // Memoized. NumberDetectionFactory takes it as a Provider<SmsSendRepository>.
        this.smsSendRepositoryProvider = DoubleCheck.provider(
                new SmsServiceProvider(telephonyModuleParam, smsSendDataSourceProvider, 1));
        // Not memoized: each get() builds a new SendSmsUseCase from the validator, the operator
        // check and the two shared repositories.
        this.numberDetectionBinding = new NumberDetectionFactory(
                telephonyModuleParam, telephonyOptionsBinding, operatorInfoBinding,
                simCardInfoRepositoryProvider, smsSendRepositoryProvider, 8);
        // Not memoized, but only the memoized number detector below reads it, so this path builds
        // it once.
        this.numberDetectionSmsBinding = new SendNumberDetectionSmsFactory(
                telephonyModuleParam, simCardInfoRepositoryProvider, simSettingsRepositoryProvider,
                smsContextBinding, prefsSnapshotProvider, telephonyOptionsBinding,
                numberDetectionBinding, monitorInfoProvider, 3);
        // Memoized detector built over the event bus, the shared SIM repository, the telephony
        // event repository and a number-detection use case.
        this.phoneNumberDetectorProvider = DoubleCheck.provider(
                new PhoneNumberDetectionFactory(
                        telephonyModuleParam, eventBusProvider, simCardInfoRepositoryProvider,
                        telephonyEventRepositoryProvider, numberDetectionSmsBinding, 6));
        // Both screen-lock checkers come from LogModule and are read only when the call-state
        // processor is built.
        this.screenLockCheckProvider = new NetworkProvider(routerModuleParam);
        this.kioskScreenLockCheckProvider = new ConfigProvider(routerModuleParam);
        // Id 12 makes SingleModuleFactory call providePhoneCallApi on the TelephonyModule.
        this.telephonyStateHolderProvider = DoubleCheck.provider(new SingleModuleFactory(telephonyModuleParam, 12));
        // Memoized. The first get() reads all ten inputs once, so the processor receives roaming
        // and telephony info repositories that are built at that moment.
        this.telephonyWatcherProvider = DoubleCheck.provider(
                new TelephonyWatcherFactory(
                        telephonyModuleParam, contextProvider, screenLockCheckProvider,
                        kioskScreenLockCheckProvider, telephonyStateHolderProvider, prefsSnapshotProvider,
                        simSettingsRepositoryProvider, sendEventUseCaseProvider, monitorInfoProvider,
                        roamingBindingFactory, telephonyDerivedBinding, 1));
    }

    /**
     * Builds a new use case on each call around the shared SIM repository, with the same result
     * simCardRepositoryBinding.get() would give.
     */
    @Override
    public final GetSimCardInfoUseCase getSimCardInfoUseCase() {
        GetSimCardInfoUseCase result =
                simCardModule.provideSimCardStateUseCase(simCardInfoRepositoryProvider.get());
        // requireNonNull throws NullPointerException with this message if the module returned
        // null. The message wording tells a @Provides result apart from a module getter's result.
        Objects.requireNonNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }

    /**
     * Each call asks the module for a new lifecycle object, but every one is built on the single
     * memoized detector.
     */
    @Override
    public final PhoneNumberDetectionLifecycle phoneNumberDetectionLifecycle() {
        PhoneNumberDetectionLifecycle result =
                telephonyModule.providePhoneNumberDetectionUseCase(phoneNumberDetectorProvider.get());
        Objects.requireNonNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }

    /**
     * Returns the memoized instance, the same one the SIM change check was built with.
     */
    @Override
    public final MaybeMakeOriginalSimCorporateUseCase maybeMakeOriginalSimCorporateUseCase() {
        return maybeMakeOriginalSimCorporateUseCaseProvider.get();
    }

    /**
     * Builds a new use case on each call by calling modules directly instead of going through
     * numberDetectionSmsBinding. The SIM, operator and SMS send repositories are the shared
     * memoized ones; the store, Context, SMS builder, config repository, validators and
     * MonitorInfo are fetched anew.
     */
    @Override
    public final SendNumberDetectionSmsUseCase sendNumberDetectionSmsUseCase() {
        SimCardInfoRepository repository = simCardInfoRepositoryProvider.get();
        SimCardStore simSettingsRepository = prefsModule.getSimCardStore();
        Objects.requireNonNull(simSettingsRepository, "Cannot return null from a non-@Nullable component method");
        Context context = contextModule.getContext();
        Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
        // HeaderFactory.provideSimCardConfig asks the module for a new SIM card factory on each
        // call.
        NumberDetectionSmsFactory smsSendService = telephonyModule.provideNumberDetectionSmsFactory(
                context, HeaderFactory.provideSimCardConfig(simCardModule));
        Objects.requireNonNull(smsSendService, "Cannot return null from a non-@Nullable @Provides method");
        TelephonyConfigRepository prefsSnapshot = prefsModule.getTelephonyConfigRepository();
        Objects.requireNonNull(prefsSnapshot, "Cannot return null from a non-@Nullable component method");
        // These are two separate module calls. The first validator goes to the number-detection
        // use case and the second into the SMS send use case, matching the two reads of
        // telephonyOptionsBinding in the provider graph.
        ValidatePhoneNumberUseCase options = NetworkFactory.provideTelephonyOptions(telephonyModule);
        ValidatePhoneNumberUseCase builderOptions = NetworkFactory.provideTelephonyOptions(telephonyModule);
        // Wraps the shared memoized operator repository.
        MobileOperatorCheck operatorInfoSource =
                telephonyModule.provideCheckMobileOperatorUseCase(mobileOperatorRepositoryProvider.get());
        Objects.requireNonNull(operatorInfoSource, "Cannot return null from a non-@Nullable @Provides method");
        // The argument order matches NumberDetectionFactory.get(): validator, operator check, SIM
        // repository, SMS send repository.
        SendSmsUseCase smsBuilder = telephonyModule.provideSendSmsUseCase(
                builderOptions,
                operatorInfoSource,
                simCardInfoRepositoryProvider.get(),
                smsSendRepositoryProvider.get());
        Objects.requireNonNull(smsBuilder, "Cannot return null from a non-@Nullable @Provides method");
        MonitorInfo monitorInfo = deviceInfoModule.getMonitorInfo();
        Objects.requireNonNull(monitorInfo, "Cannot return null from a non-@Nullable component method");
        // Takes the same seven arguments, in the same order, that
        // SendNumberDetectionSmsFactory.get() passes.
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
     * Each call creates a new telephony info data source from the current Context and a new
     * repository over it, the same steps telephonyDerivedBinding takes.
     */
    @Override
    public final PrefsRecord prefsRecord() {
        Context context = contextModule.getContext();
        Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
        TelephonyInfoDataSource source = telephonyModule.provideTelephonyInfoDataSource(context);
        Objects.requireNonNull(source, "Cannot return null from a non-@Nullable @Provides method");
        PrefsRecord result = telephonyModule.provideTelephonyInfoRepository(source);
        Objects.requireNonNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }

    /**
     * Nothing is cached here; each call asks RoamingModule for a new store.
     */
    @Override
    public final RoamingMapper sessionStore() {
        RoamingMapper result = roamingModule.createRoamingStateStore();
        Objects.requireNonNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }

    /**
     * Builds a new use case on each call over the config repository and event bus read from their
     * modules.
     */
    @Override
    public final SetTelephonyConfigUseCase setTelephonyConfigUseCase() {
        TelephonyConfigRepository prefsSnapshot = prefsModule.getTelephonyConfigRepository();
        Objects.requireNonNull(prefsSnapshot, "Cannot return null from a non-@Nullable component method");
        EventBus eventBus = eventBusModule.getEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        SetTelephonyConfigUseCase result =
                telephonyModule.provideSmsSettingsRepository(prefsSnapshot, eventBus);
        Objects.requireNonNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }

    /**
     * Creates a new roaming data source on each call but uses the shared memoized lazy factory, so
     * the result matches roamingBindingFactory.get().
     */
    @Override
    public final RoamingProvider roamingProvider() {
        Context context = contextModule.getContext();
        Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
        RoamingDataSource source =
                roamingModule.createRoamingDataSource(context, simCardInfoRepositoryProvider.get());
        Objects.requireNonNull(source, "Cannot return null from a non-@Nullable @Provides method");
        RoamingProvider result =
                roamingModule.createRoamingRepository(source, directBootLazyFactoryProvider.get());
        Objects.requireNonNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }

    /** The roaming change check (CheckRoamingChangedUseCaseImpl), one for the component. */
    @Override
    public final CheckRoamingChangedUseCase phoneCallApi() {
        // The first call builds the roaming repository and event repository through the provider
        // graph; later calls return the same instance.
        return phoneCallApiProvider.get();
    }

    /** The SIM change check (SimChangeCheckerImpl), one for the component. */
    @Override
    public final SimChangeChecker simCardApi() {
        // The first call builds the checker, along with the shared SIM repository and corporate
        // use case if they are still missing.
        return simCardApiProvider.get();
    }

    /**
     * Receives a GetSimCardInfoUseCase, the roaming change check and the SIM change check, in that
     * order. The first is a new use case on each injection.
     */
    public final void injectMobileServiceStateReceiver(MobileServiceStateReceiver mobileServiceStateReceiver) {
        mobileServiceStateReceiver.stateListener = getSimCardInfoUseCase();
        mobileServiceStateReceiver.deviceStateListener = phoneCallApiProvider.get();
        mobileServiceStateReceiver.signalListener = simCardApiProvider.get();
    }

    /** The call-state processor CallStateReceiver hands every call broadcast. */
    public final IntentLauncher telephonyWatcher() {
        // The first call builds the processor and all its inputs; later calls return the same
        // instance.
        return telephonyWatcherProvider.get();
    }

    /**
     * Fills three fields from the shared SIM repository and two module getters. A null store or
     * bus throws after simCardInfoRepository has already been assigned, so a failed injection
     * leaves the receiver partly filled.
     */
    public final void injectSmsSentReceiver(SmsSentReceiver smsSentReceiver) {
        smsSentReceiver.simCardInfoRepository = simCardInfoRepositoryProvider.get();
        SimCardStore simSettingsRepository = prefsModule.getSimCardStore();
        Objects.requireNonNull(simSettingsRepository, "Cannot return null from a non-@Nullable component method");
        smsSentReceiver.simSettingsRepository = simSettingsRepository;
        EventBus eventBus = eventBusModule.getEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        smsSentReceiver.eventBus = eventBus;
    }

    /**
     * Holds one slot per module. The constructor is private, so no Builder can be created outside
     * this class.
     */
    public static final class Builder {
        public RoamingModule roamingModule;

        public SimCardModule simCardModule;

        public TelephonyModule telephonyModule;

        public ContextModule2 contextModule;

        public BootInfoModule bootInfoModule;

        public EventBusModule eventBusModule;

        public PnModule eventUseCaseModule;

        public DeviceInfoModule2 deviceInfoModule;

        public PrefsModule prefsModule;

        public Base64Module base64Module;

        public LogModule logModule;

        private Builder() {
        }

    }

    /**
     * Exposes ContextModule2.getContext() as an untyped Provider. Every get() calls the module, so
     * no Context is cached here.
     */
    public static final class ContextProvider implements Provider {
        public final ContextModule2 module;

        public ContextProvider(ContextModule2 ContextModule2Param) {
            this.module = ContextModule2Param;
        }

        @Override
        public final Object get() {
            Context result = module.getContext();
            Objects.requireNonNull(result, "Cannot return null from a non-@Nullable component method");
            return result;
        }
    }

    /**
     * The SIM data source and the operator data source read this adapter; both are memoized, so
     * each reads the TelephonyManager once.
     */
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

    /**
     * Supplies DeviceInfo, which only the roaming lazy factory reads.
     */
    public static final class DeviceInfoProvider implements Provider {
        public final DeviceInfoModule2 module;

        public DeviceInfoProvider(DeviceInfoModule2 DeviceInfoModule2Param) {
            this.module = DeviceInfoModule2Param;
        }

        @Override
        public final Object get() {
            DeviceInfo result = module.getDeviceInfo();
            Objects.requireNonNull(result, "Cannot return null from a non-@Nullable component method");
            return result;
        }
    }

    /**
     * Supplies the BootInfoRepository, which only the roaming lazy factory reads.
     */
    public static final class BootInfoRepositoryProvider implements Provider {
        public final BootInfoModule module;

        public BootInfoRepositoryProvider(BootInfoModule BootInfoModuleParam) {
            this.module = BootInfoModuleParam;
        }

        @Override
        public final Object get() {
            BootInfoRepository result = module.getBootInfoRepository();
            Objects.requireNonNull(result, "Cannot return null from a non-@Nullable component method");
            return result;
        }
    }

    /**
     * Supplies the SimCardStore to the corporate SIM use case, the SIM change check, the
     * number-detection use case and the call-state processor.
     */
    public static final class CarrierProvider implements Provider {
        public final PrefsModule module;

        public CarrierProvider(PrefsModule PrefsModuleParam) {
            this.module = PrefsModuleParam;
        }

        @Override
        public final Object get() {
            SimCardStore result = module.getSimCardStore();
            Objects.requireNonNull(result, "Cannot return null from a non-@Nullable component method");
            return result;
        }
    }

    /**
     * The SIM change check, the SMS send data source and the number detector read the event bus
     * through this adapter.
     */
    public static final class EventBusProvider implements Provider {
        public final EventBusModule module;

        public EventBusProvider(EventBusModule EventBusModuleParam) {
            this.module = EventBusModuleParam;
        }

        @Override
        public final Object get() {
            EventBus result = module.getEventBus();
            Objects.requireNonNull(result, "Cannot return null from a non-@Nullable component method");
            return result;
        }
    }

    /**
     * Supplies SendUniversalEventUseCase to the corporate SIM use case and the call-state
     * processor.
     */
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

    /**
     * Supplies the TelephonyConfigRepository to the number-detection use case and the call-state
     * processor.
     */
    public static final class PrefsProvider implements Provider {
        public final PrefsModule module;

        public PrefsProvider(PrefsModule PrefsModuleParam) {
            this.module = PrefsModuleParam;
        }

        @Override
        public final Object get() {
            TelephonyConfigRepository result = module.getTelephonyConfigRepository();
            Objects.requireNonNull(result, "Cannot return null from a non-@Nullable component method");
            return result;
        }
    }

    /**
     * Supplies MonitorInfo to the number-detection use case and the call-state processor.
     */
    public static final class MonitorInfoProvider implements Provider {
        public final DeviceInfoModule2 module;

        public MonitorInfoProvider(DeviceInfoModule2 DeviceInfoModule2Param) {
            this.module = DeviceInfoModule2Param;
        }

        @Override
        public final Object get() {
            MonitorInfo result = module.getMonitorInfo();
            Objects.requireNonNull(result, "Cannot return null from a non-@Nullable component method");
            return result;
        }
    }

    /**
     * The provider factories below call one module method each; a factory class used for several
     * bindings picks its method by the id it is built with, as Dagger's switching providers do.
     */
    public static final class HeaderFactory implements Provider<SimCardFactory> {
        public final SimCardModule module;
        public final int id;

        public HeaderFactory(SimCardModule module, int id) {
            this.module = module;
            this.id = id;
        }

        /**
         * Static, so the accessors can get a SIM card factory without a provider instance; each
         * call asks the module anew.
         */
        public static SimCardFactory provideSimCardConfig(SimCardModule module) {
            return Objects.requireNonNull(module.provideSimCardFactory(), "Cannot return null from a non-@Nullable @Provides method");
        }

        @Override
        public SimCardFactory get() {
            return provideSimCardConfig(module);
        }
    }

    /**
     * get() reads both inputs every time. This component wraps it in DoubleCheck, so it runs once.
     */
    public static final class SimCardDataSourceFactory implements Provider<SimCardInfoDataSource> {
        public final SimCardModule module;
        public final Provider telephonyManager;
        public final Provider<SimCardFactory> simCardFactory;
        public final int id;

        public SimCardDataSourceFactory(SimCardModule module, Provider telephonyManager, Provider<SimCardFactory> simCardFactory, int id) {
            this.module = module;
            this.telephonyManager = telephonyManager;
            this.simCardFactory = simCardFactory;
            this.id = id;
        }

        @Override
        public SimCardInfoDataSource get() {
            // The cast is needed because the TelephonyManager provider is untyped.
            return Objects.requireNonNull(
                    module.provideSimCardInfoDataSource((TelephonyManager) telephonyManager.get(), simCardFactory.get()),
                    "Cannot return null from a non-@Nullable @Provides method");
        }
    }

    /** Id 1: the SIM repository from its data source; id 0: the SIM info use case from the repository. */
    public static final class SimCardRepositoryFactory implements Provider {
        public final SimCardModule module;
        public final Provider input;
        public final int id;

        public SimCardRepositoryFactory(SimCardModule module, Provider input, int id) {
            this.module = module;
            this.input = input;
            this.id = id;
        }

        /**
         * Id 0 gives provideSimCardStateUseCase; any other id gives provideSimCardInfoRepository.
         * This component pairs id 1 with the data source provider and id 0 with the repository
         * provider. An input of the wrong type for its id throws ClassCastException at the cast.
         */
        @Override
        public Object get() {
            Object result = id == 0
                    ? module.provideSimCardStateUseCase((SimCardInfoRepository) input.get())
                    : module.provideSimCardInfoRepository((SimCardInfoDataSource) input.get());
            return Objects.requireNonNull(result, "Cannot return null from a non-@Nullable @Provides method");
        }
    }

    public static final class RoamingSourceFactory implements Provider<RoamingDataSource> {
        public final RoamingModule module;
        public final Provider context;
        public final Provider<SimCardInfoRepository> simCardInfoRepository;
        public final int id;

        public RoamingSourceFactory(RoamingModule module, Provider context, Provider<SimCardInfoRepository> simCardInfoRepository, int id) {
            this.module = module;
            this.context = context;
            this.simCardInfoRepository = simCardInfoRepository;
            this.id = id;
        }

        /**
         * The Context and repository are read on each get(), so each new data source uses the
         * module's current Context.
         */
        @Override
        public RoamingDataSource get() {
            return Objects.requireNonNull(
                    module.createRoamingDataSource((Context) context.get(), simCardInfoRepository.get()),
                    "Cannot return null from a non-@Nullable @Provides method");
        }
    }

    public static final class RoamingMonitorFactory implements Provider<DirectBootAwareLazyFactory<LastObtainedRoamingDataSource>> {
        public final RoamingModule module;
        public final Provider context;
        public final Provider deviceInfo;
        public final Provider bootInfoRepository;
        public final int id;

        public RoamingMonitorFactory(RoamingModule module, Provider context, Provider deviceInfo, Provider bootInfoRepository, int id) {
            this.module = module;
            this.context = context;
            this.deviceInfo = deviceInfo;
            this.bootInfoRepository = bootInfoRepository;
            this.id = id;
        }

        /**
         * Reads all three inputs on each call; this component memoizes the result.
         */
        @Override
        public DirectBootAwareLazyFactory<LastObtainedRoamingDataSource> get() {
            return Objects.requireNonNull(
                    module.createRoamingFactory((Context) context.get(), (DeviceInfo) deviceInfo.get(), (BootInfoRepository) bootInfoRepository.get()),
                    "Cannot return null from a non-@Nullable @Provides method");
        }
    }

    /** Id 10: the roaming repository (RoamingProvider) from its data source and last-roaming store. */
    public static final class ModuleProviderFactory implements Provider<RoamingProvider> {
        public final RoamingModule module;
        public final Provider<RoamingDataSource> roamingDataSource;
        public final Provider<DirectBootAwareLazyFactory<LastObtainedRoamingDataSource>> lastObtained;
        public final int id;

        public ModuleProviderFactory(RoamingModule module, Provider<RoamingDataSource> roamingDataSource,
                                     Provider<DirectBootAwareLazyFactory<LastObtainedRoamingDataSource>> lastObtained, int id) {
            this.module = module;
            this.roamingDataSource = roamingDataSource;
            this.lastObtained = lastObtained;
            this.id = id;
        }

        /**
         * Reads both inputs on each call. Because the roaming source is unmemoized, every
         * repository gets its own new data source.
         */
        @Override
        public RoamingProvider get() {
            return Objects.requireNonNull(
                    module.createRoamingRepository(roamingDataSource.get(), lastObtained.get()),
                    "Cannot return null from a non-@Nullable @Provides method");
        }
    }

    /** The SIM change check (SimCardModule.provideSimCardInteractor). */
    public static final class SimCardApiFactory implements Provider<SimChangeChecker> {
        public final SimCardModule module;
        public final Provider<SimCardInfoRepository> simCardInfoRepository;
        public final Provider simSettingsRepository;
        public final Provider eventBus;
        public final Provider<MaybeMakeOriginalSimCorporateUseCase> maybeMakeOriginalSimCorporateUseCase;
        public final int id;

        public SimCardApiFactory(SimCardModule module, Provider<SimCardInfoRepository> simCardInfoRepository,
                                 Provider simSettingsRepository, Provider eventBus,
                                 Provider<MaybeMakeOriginalSimCorporateUseCase> maybeMakeOriginalSimCorporateUseCase, int id) {
            this.module = module;
            this.simCardInfoRepository = simCardInfoRepository;
            this.simSettingsRepository = simSettingsRepository;
            this.eventBus = eventBus;
            this.maybeMakeOriginalSimCorporateUseCase = maybeMakeOriginalSimCorporateUseCase;
            this.id = id;
        }

        /**
         * Reads the memoized corporate use case, so the checker holds the same instance
         * maybeMakeOriginalSimCorporateUseCase() returns.
         */
        @Override
        public SimChangeChecker get() {
            return Objects.requireNonNull(
                    module.provideSimCardInteractor(simCardInfoRepository.get(), (SimCardStore) simSettingsRepository.get(),
                            (EventBus) eventBus.get(), maybeMakeOriginalSimCorporateUseCase.get()),
                    "Cannot return null from a non-@Nullable @Provides method");
        }
    }

    public static final class CorporateSimUseCaseFactory implements Provider<MaybeMakeOriginalSimCorporateUseCase> {
        public final SimCardModule module;
        public final Provider simSettingsRepository;
        public final Provider<SimCardFactory> simCardFactory;
        public final Provider sendUniversalEventUseCase;
        public final int id;

        public CorporateSimUseCaseFactory(SimCardModule module, Provider simSettingsRepository, Provider<SimCardFactory> simCardFactory,
                                          Provider sendUniversalEventUseCase, int id) {
            this.module = module;
            this.simSettingsRepository = simSettingsRepository;
            this.simCardFactory = simCardFactory;
            this.sendUniversalEventUseCase = sendUniversalEventUseCase;
            this.id = id;
        }

        /**
         * The store, SIM card factory and event use case are read on each call; the casts cover
         * the untyped adapters.
         */
        @Override
        public MaybeMakeOriginalSimCorporateUseCase get() {
            return Objects.requireNonNull(
                    module.provideMaybeMakeOriginalSimCorporateUseCase((SimCardStore) simSettingsRepository.get(),
                            simCardFactory.get(), (SendUniversalEventUseCase) sendUniversalEventUseCase.get()),
                    "Cannot return null from a non-@Nullable @Provides method");
        }
    }

    /**
     * Id 2: the telephony info data source from the context; id 1: the SMS API from the context;
     * id 0: the mobile operator repository from its data source.
     */
    public static final class TelephonyBindingFactory implements Provider {
        public final TelephonyModule module;
        public final Provider input;
        public final int id;

        public TelephonyBindingFactory(TelephonyModule module, Provider input, int id) {
            this.module = module;
            this.input = input;
            this.id = id;
        }

        /**
         * Example: id 2 gives the telephony info data source from a Context, and id 1 gives the
         * SMS API. Id 0, and any id other than 1 or 2, falls to default and casts the input to
         * MobileOperatorInfoDataSource, so an unexpected id with a Context input throws
         * ClassCastException.
         */
        @Override
        public Object get() {
            Object result;
            switch (id) {
                case 2:
                    result = module.provideTelephonyInfoDataSource((Context) input.get());
                    break;
                case 1:
                    result = module.provideSmsApi((Context) input.get());
                    break;
                default:
                    result = module.provideMobileOperatorRepository((MobileOperatorInfoDataSource) input.get());
            }
            return Objects.requireNonNull(result, "Cannot return null from a non-@Nullable @Provides method");
        }
    }

    public static final class TelephonyDerivedFactory implements Provider<PrefsRecord> {
        public final TelephonyModule module;
        public final Provider source;
        public final int id;

        public TelephonyDerivedFactory(TelephonyModule module, Provider source, int id) {
            this.module = module;
            this.source = source;
            this.id = id;
        }

        /**
         * Builds a new repository over a data source read from its input on each get().
         */
        @Override
        public PrefsRecord get() {
            return Objects.requireNonNull(module.provideTelephonyInfoRepository((TelephonyInfoDataSource) source.get()),
                    "Cannot return null from a non-@Nullable @Provides method");
        }
    }

    public static final class TelephonyEventDataSourceFactory implements Provider<TelephonyEventDataSource> {
        public final TelephonyModule module;
        public final Provider context;
        public final int id;

        public TelephonyEventDataSourceFactory(TelephonyModule module, Provider context, int id) {
            this.module = module;
            this.context = context;
            this.id = id;
        }

        /**
         * Creates a new event data source from the Context on each get(); this component memoizes
         * the result.
         */
        @Override
        public TelephonyEventDataSource get() {
            return Objects.requireNonNull(module.provideTelephonyEventDataSource((Context) context.get()),
                    "Cannot return null from a non-@Nullable @Provides method");
        }
    }

    /** Id 1: the telephony event repository from its data source; id 0: the operator data source from the TelephonyManager. */
    public static final class TelephonySourceFactory implements Provider {
        public final TelephonyModule module;
        public final Provider input;
        public final int id;

        public TelephonySourceFactory(TelephonyModule module, Provider input, int id) {
            this.module = module;
            this.input = input;
            this.id = id;
        }

        /**
         * Id 1 gives the event repository over a TelephonyEventDataSource; any other id gives the
         * operator data source from a TelephonyManager. This component builds id 1 over
         * telephonyEventDataSourceProvider and id 0 over telephonyManagerProvider.
         */
        @Override
        public Object get() {
            Object result = id == 1
                    ? module.provideTelephonyEventRepository((TelephonyEventDataSource) input.get())
                    : module.provideMobileOperatorInfoDataSource((TelephonyManager) input.get());
            return Objects.requireNonNull(result, "Cannot return null from a non-@Nullable @Provides method");
        }
    }

    /**
     * Id 0: the number-detection SMS builder from the context and SIM card factory; id 1: the SMS
     * send data source from the SMS API and the event bus.
     */
    public static final class SmsSourceFactory implements Provider {
        public final TelephonyModule module;
        public final Provider first;
        public final Provider second;
        public final int id;

        public SmsSourceFactory(TelephonyModule module, Provider first, Provider second, int id) {
            this.module = module;
            this.first = first;
            this.second = second;
            this.id = id;
        }

        /**
         * For id 0, first must yield a Context and second a SimCardFactory. For any other id,
         * first must yield an SmsApi and second an EventBus. This component builds id 0 with
         * contextProvider and simCardConfigFactory, and id 1 with smsContextSourceBinding and
         * eventBusProvider.
         */
        @Override
        public Object get() {
            Object result = id == 0
                    ? module.provideNumberDetectionSmsFactory((Context) first.get(), (SimCardFactory) second.get())
                    : module.provideSmsSendDataSource((SmsApi) first.get(), (EventBus) second.get());
            return Objects.requireNonNull(result, "Cannot return null from a non-@Nullable @Provides method");
        }
    }

    public static final class NetworkFactory implements Provider<ValidatePhoneNumberUseCase> {
        public final TelephonyModule module;
        public final int id;

        public NetworkFactory(TelephonyModule module, int id) {
            this.module = module;
            this.id = id;
        }

        /**
         * Static so sendNumberDetectionSmsUseCase() can call the module without a provider
         * instance.
         */
        public static ValidatePhoneNumberUseCase provideTelephonyOptions(TelephonyModule module) {
            return Objects.requireNonNull(module.provideValidatePhoneNumberUseCase(), "Cannot return null from a non-@Nullable @Provides method");
        }

        @Override
        public ValidatePhoneNumberUseCase get() {
            return provideTelephonyOptions(module);
        }
    }

    /** The SMS send use case. */
    public static final class NumberDetectionFactory implements Provider<SendSmsUseCase> {
        public final TelephonyModule module;
        public final Provider validator;
        public final Provider operatorCheck;
        public final Provider<SimCardInfoRepository> simCardInfoRepository;
        public final Provider<SmsSendRepository> smsSendRepository;
        public final int id;

        public NumberDetectionFactory(TelephonyModule module, Provider validator, Provider operatorCheck,
                                      Provider<SimCardInfoRepository> simCardInfoRepository, Provider<SmsSendRepository> smsSendRepository, int id) {
            this.module = module;
            this.validator = validator;
            this.operatorCheck = operatorCheck;
            this.simCardInfoRepository = simCardInfoRepository;
            this.smsSendRepository = smsSendRepository;
            this.id = id;
        }

        /**
         * Reads all four inputs on each get(). The two repository providers are memoized in this
         * component; the validator and the operator check are not.
         */
        @Override
        public SendSmsUseCase get() {
            return Objects.requireNonNull(
                    module.provideSendSmsUseCase((ValidatePhoneNumberUseCase) validator.get(), (MobileOperatorCheck) operatorCheck.get(),
                            simCardInfoRepository.get(), smsSendRepository.get()),
                    "Cannot return null from a non-@Nullable @Provides method");
        }
    }

    /** The number-detection SMS use case (the SIM's data to the administrator's phone). */
    public static final class SendNumberDetectionSmsFactory implements Provider<SendNumberDetectionSmsUseCase> {
        public final TelephonyModule module;
        public final Provider<SimCardInfoRepository> simCardInfoRepository;
        public final Provider simSettingsRepository;
        public final Provider smsFactory;
        public final Provider telephonyConfigRepository;
        public final Provider validator;
        public final Provider sendSmsUseCase;
        public final Provider monitorInfo;
        public final int id;

        public SendNumberDetectionSmsFactory(TelephonyModule module, Provider<SimCardInfoRepository> simCardInfoRepository,
                                             Provider simSettingsRepository, Provider smsFactory, Provider telephonyConfigRepository,
                                             Provider validator, Provider sendSmsUseCase, Provider monitorInfo, int id) {
            this.module = module;
            this.simCardInfoRepository = simCardInfoRepository;
            this.simSettingsRepository = simSettingsRepository;
            this.smsFactory = smsFactory;
            this.telephonyConfigRepository = telephonyConfigRepository;
            this.validator = validator;
            this.sendSmsUseCase = sendSmsUseCase;
            this.monitorInfo = monitorInfo;
            this.id = id;
        }

        @Override
        public SendNumberDetectionSmsUseCase get() {
            // All seven inputs are read on each call; the casts cover the untyped providers.
            return Objects.requireNonNull(
                    module.provideSendNumberDetectionSmsUseCase(simCardInfoRepository.get(), (SimCardStore) simSettingsRepository.get(),
                            (NumberDetectionSmsFactory) smsFactory.get(), (TelephonyConfigRepository) telephonyConfigRepository.get(),
                            (ValidatePhoneNumberUseCase) validator.get(), (SendSmsUseCase) sendSmsUseCase.get(),
                            (MonitorInfo) monitorInfo.get()),
                    "Cannot return null from a non-@Nullable @Provides method");
        }
    }

    public static final class PhoneNumberDetectionFactory implements Provider<PhoneNumberDetectionPolicy> {
        public final TelephonyModule module;
        public final Provider eventBus;
        public final Provider<SimCardInfoRepository> simCardInfoRepository;
        public final Provider<TelephonyEventRepository> telephonyEventRepository;
        public final Provider<SendNumberDetectionSmsUseCase> sendNumberDetectionSmsUseCase;
        public final int id;

        public PhoneNumberDetectionFactory(TelephonyModule module, Provider eventBus, Provider<SimCardInfoRepository> simCardInfoRepository,
                                           Provider<TelephonyEventRepository> telephonyEventRepository,
                                           Provider<SendNumberDetectionSmsUseCase> sendNumberDetectionSmsUseCase, int id) {
            this.module = module;
            this.eventBus = eventBus;
            this.simCardInfoRepository = simCardInfoRepository;
            this.telephonyEventRepository = telephonyEventRepository;
            this.sendNumberDetectionSmsUseCase = sendNumberDetectionSmsUseCase;
            this.id = id;
        }

        @Override
        public PhoneNumberDetectionPolicy get() {
            // Passes the event bus, the shared SIM repository, the memoized event repository and a
            // number-detection use case, read in that order.
            return Objects.requireNonNull(
                    module.provideNumberDetectionSupervisor((EventBus) eventBus.get(), simCardInfoRepository.get(),
                            telephonyEventRepository.get(), sendNumberDetectionSmsUseCase.get()),
                    "Cannot return null from a non-@Nullable @Provides method");
        }
    }

    /**
     * Adapter over LogModule.screenLockChecker(), read on every get().
     */
    public static final class NetworkProvider implements Provider {
        public final LogModule module;

        public NetworkProvider(LogModule RouterModuleParam) {
            this.module = RouterModuleParam;
        }

        @Override
        public final Object get() {
            ScreenLockChecker result = module.screenLockChecker();
            Objects.requireNonNull(result, "Cannot return null from a non-@Nullable component method");
            return result;
        }
    }

    /**
     * Adapter over LogModule.kioskScreenLockChecker(), read on every get().
     */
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

    /** A binding with no inputs: id 12, the phone call API (TelephonyModule). */
    public static final class SingleModuleFactory implements Provider {
        public final Object module;
        public final int id;

        public SingleModuleFactory(Object module, int id) {
            this.module = module;
            this.id = id;
        }

        /**
         * Id 11 casts the module to RoamingModule and calls createRoamingEventRepository; every
         * other id casts to TelephonyModule and calls providePhoneCallApi. This component pairs 11
         * with the RoamingModule and 12 with the TelephonyModule; a mismatched pair throws
         * ClassCastException.
         */
        @Override
        public Object get() {
            Object result = id == 11
                    ? ((RoamingModule) module).createRoamingEventRepository()
                    : ((TelephonyModule) module).providePhoneCallApi();
            return Objects.requireNonNull(result, "Cannot return null from a non-@Nullable @Provides method");
        }
    }

    /** The roaming change check (RoamingModule.createRoamingService). */
    public static final class PhoneCallApiFactory implements Provider<CheckRoamingChangedUseCase> {
        public final RoamingModule module;
        public final Provider<RoamingProvider> roamingRepository;
        public final Provider roamingEventRepository;
        public final int id;

        public PhoneCallApiFactory(RoamingModule module, Provider<RoamingProvider> roamingRepository,
                                   Provider roamingEventRepository, int id) {
            this.module = module;
            this.roamingRepository = roamingRepository;
            this.roamingEventRepository = roamingEventRepository;
            this.id = id;
        }

        /**
         * Each call builds a new roaming repository through its provider. This component memoizes
         * the result, so that happens once.
         */
        @Override
        public CheckRoamingChangedUseCase get() {
            return Objects.requireNonNull(
                    module.createRoamingService(roamingRepository.get(), (RoamingEventRepository) roamingEventRepository.get()),
                    "Cannot return null from a non-@Nullable @Provides method");
        }
    }

    /** The call-state processor (TelephonyModule.provideKioskScreenLockMonitor). */
    public static final class TelephonyWatcherFactory implements Provider<IntentLauncher> {
        public final TelephonyModule module;
        public final Provider context;
        public final Provider screenLockChecker;
        public final Provider kioskScreenLockChecker;
        public final Provider<CallService> phoneCallApi;
        public final Provider telephonyConfigRepository;
        public final Provider simSettingsRepository;
        public final Provider sendUniversalEventUseCase;
        public final Provider monitorInfo;
        public final Provider<RoamingProvider> roamingRepository;
        public final Provider<PrefsRecord> telephonyInfoRepository;
        public final int id;

        public TelephonyWatcherFactory(TelephonyModule module, Provider context, Provider screenLockChecker,
                                       Provider kioskScreenLockChecker, Provider<CallService> phoneCallApi,
                                       Provider telephonyConfigRepository, Provider simSettingsRepository,
                                       Provider sendUniversalEventUseCase, Provider monitorInfo,
                                       Provider<RoamingProvider> roamingRepository, Provider<PrefsRecord> telephonyInfoRepository, int id) {
            this.module = module;
            this.context = context;
            this.screenLockChecker = screenLockChecker;
            this.kioskScreenLockChecker = kioskScreenLockChecker;
            this.phoneCallApi = phoneCallApi;
            this.telephonyConfigRepository = telephonyConfigRepository;
            this.simSettingsRepository = simSettingsRepository;
            this.sendUniversalEventUseCase = sendUniversalEventUseCase;
            this.monitorInfo = monitorInfo;
            this.roamingRepository = roamingRepository;
            this.telephonyInfoRepository = telephonyInfoRepository;
            this.id = id;
        }

        /**
         * Reads all ten inputs on each call. Only the CallService among them is memoized in this
         * component; the roaming and telephony info repositories are built fresh for this call.
         */
        @Override
        public IntentLauncher get() {
            return Objects.requireNonNull(
                    module.provideKioskScreenLockMonitor((Context) context.get(), (ScreenLockChecker) screenLockChecker.get(),
                            (CheckIsKioskScreenLockActiveUseCase) kioskScreenLockChecker.get(), phoneCallApi.get(),
                            (TelephonyConfigRepository) telephonyConfigRepository.get(), (SimCardStore) simSettingsRepository.get(),
                            (SendUniversalEventUseCase) sendUniversalEventUseCase.get(), (MonitorInfo) monitorInfo.get(),
                            roamingRepository.get(), telephonyInfoRepository.get()),
                    "Cannot return null from a non-@Nullable @Provides method");
        }
    }
}
