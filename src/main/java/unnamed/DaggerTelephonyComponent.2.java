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
 * (SimSettingsRepository below is SimCardStore in the build: PrefsModule.getSimCardStore.)
 * The rest of DaggerTelephonyComponent (not built): the fields, constructor steps, component
 * methods, injections and providers whose types are not in the build yet: the mobile data
 * controller and supervisor factory (mobile data policies), the outgoing SMS observer, and the SMS receiver and
 * SIM card manager injections. The constructor took, besides today's modules, a MobileDataModule
 * (first), a ResultSupplier (after TelephonyModule) and a CallStateProvider (after
 * DeviceInfoModule2). Each piece moves back into DaggerTelephonyComponent.java when its types
 * come in.
 */
public final class DaggerTelephonyComponent implements TelephonyComponent {
    public final ResultSupplier resultSupplier;
    public final MobileDataModule mobileDataModule;
    public DeviceProfileProvider knoxInfoProvider;
    public SettingsProvider mobileDataRestrictionsProvider;
    public MobileDataContextFactory mobileDataContextFactory;
    public MobileDataModuleFactory mobileDataModuleFactory;
    public Provider<MobileDataController> mobileDataControllerProvider;
    public ModuleProviderFactory simCardBindingFactory;
    public Provider<OutgoingSmsObserver> outgoingSmsObserverProvider;
        this.resultSupplier = resultSupplierParam;
        this.mobileDataModule = mobileDataModuleParam;
        this.knoxInfoProvider = new DeviceProfileProvider(deviceInfoModuleParam);
        this.mobileDataRestrictionsProvider = new SettingsProvider(providerFactoryClassParam);
        this.mobileDataContextFactory = new MobileDataContextFactory(mobileDataModuleParam, contextProvider, 18);
        this.mobileDataModuleFactory = new MobileDataModuleFactory(mobileDataModuleParam, 10);
        this.mobileDataControllerProvider = SingletonProviders.of(
                new MobileDataControllerFactory(
                        mobileDataModuleParam, contextProvider, knoxInfoProvider, eventBusProvider,
                        mobileDataRestrictionsProvider, mobileDataContextFactory, mobileDataModuleFactory, 2));
        this.simCardBindingFactory =
                new ModuleProviderFactory(simCardModuleParam, contextProvider, simCardConfigFactory, 11);
        // The outgoing SMS observer depends on both the roaming and the SIM bindings. It can only
        // be built after roamingBindingFactory, simCardBindingFactory and telephonyDerivedBinding
        // exist.
        this.outgoingSmsObserverProvider = SingletonProviders.of(
                new OutgoingSmsObserverFactory(
                        telephonyModuleParam, contextProvider, prefsSnapshotProvider,
                        simSettingsRepositoryProvider, sendEventUseCaseProvider, monitorInfoProvider,
                        simCardRepositoryBinding, roamingBindingFactory, simCardBindingFactory,
                        telephonyDerivedBinding, 1));

    @Override
    public final OutgoingSmsObserver outgoingSmsObserver() {
        return outgoingSmsObserverProvider.get();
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
        public MobileDataModule mobileDataModule;
        public ResultSupplier resultSupplier;
        public CallStateProvider callStateProvider;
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

}
