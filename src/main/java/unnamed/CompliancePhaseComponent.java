package unnamed;

import dagger.internal.DoubleCheck;

import android.content.Context;

import javax.inject.Provider;

import ru.nortezo.mcc.log.domain.logger.Logger;

/**
 * Component that assembles AppSettings from module-backed providers. Only the logger and
 * AppSettings are wrapped in ScopedProvider, while every other provider asks its module again on
 * each get().
 */
public final class CompliancePhaseComponent implements AppSettingsComponent {
    public Provider<Logger> loggerProvider;
    public ContextProvider contextProvider;
    public SettingsProvider settingsProvider;
    public DataProvider dataProvider;
    public RebootDeviceProvider rebootDeviceProvider;
    public WipeDevicePolicyProvider wipeDevicePolicyProvider;
    public PhaseCaptionProvider phaseCaptionProvider;
    public RegisterDeviceInfoProvider registerDeviceInfoProvider;
    public UpdateInventoryProvider updateInventoryProvider;
    public AssignableSchedulerProvider assignableSchedulerProvider;
    public AssignableQueueProvider assignableQueueProvider;
    public EventQueueProvider eventQueueProvider;
    public LogServiceProvider logServiceProvider;
    public WakeLockPolicyProvider wakeLockPolicyProvider;
    public Provider<ComplianceInteractor> appSettingsProvider;

    public CompliancePhaseComponent(ComplianceModule complianceModule, ContextModule2 contextModule, AppServices appServices,
                             ServiceModule serviceModule, PnModule pnModule, DataModule dataModule,
                             IdentityModule identityModule, ProfileModule profileModule, ApiModule apiModule,
                             LogModule logModule) {
        // The context provider comes first because the logger factory is built from it.
        ContextProvider contextProvider = this.contextProvider = new ContextProvider(contextModule);
        Provider<Logger> loggerProvider = this.loggerProvider = DoubleCheck.provider(() -> complianceModule.createLogger(contextProvider.get()));
        SettingsProvider settingsProvider = this.settingsProvider = new SettingsProvider(dataModule);
        DataProvider dataProvider = this.dataProvider = new DataProvider(dataModule);
        RebootDeviceProvider rebootDeviceProvider = this.rebootDeviceProvider = new RebootDeviceProvider(serviceModule);
        WipeDevicePolicyProvider wipeDevicePolicyProvider = this.wipeDevicePolicyProvider = new WipeDevicePolicyProvider(serviceModule);
        PhaseCaptionProvider phaseCaptionProvider = this.phaseCaptionProvider = new PhaseCaptionProvider(profileModule);
        RegisterDeviceInfoProvider registerDeviceInfoProvider = this.registerDeviceInfoProvider = new RegisterDeviceInfoProvider(serviceModule);
        UpdateInventoryProvider updateInventoryProvider = this.updateInventoryProvider = new UpdateInventoryProvider(identityModule);
        AssignableSchedulerProvider assignableSchedulerProvider = this.assignableSchedulerProvider = new AssignableSchedulerProvider(appServices);
        AssignableQueueProvider assignableQueueProvider = this.assignableQueueProvider = new AssignableQueueProvider(appServices);
        EventQueueProvider eventQueueProvider = this.eventQueueProvider = new EventQueueProvider(pnModule);
        LogServiceProvider logServiceProvider = this.logServiceProvider = new LogServiceProvider(logModule);
        WakeLockPolicyProvider wakeLockPolicyProvider = this.wakeLockPolicyProvider = new WakeLockPolicyProvider(apiModule);
        // Built last because it takes every other provider. The argument order must match the
        // AppSettingsFactory constructor.
        this.appSettingsProvider = DoubleCheck.provider(() -> complianceModule.createComplianceInteractor(loggerProvider.get(),
                settingsProvider.get(), dataProvider.get(), rebootDeviceProvider.get(), wipeDevicePolicyProvider.get(),
                phaseCaptionProvider.get(), registerDeviceInfoProvider.get(), updateInventoryProvider.get(),
                assignableSchedulerProvider.get(), assignableQueueProvider.get(), eventQueueProvider.get(),
                logServiceProvider.get(), wakeLockPolicyProvider.get()));
    }

    @Override
    public final ComplianceInteractor getAppSettings() {
        // Every call goes through the scoped wrapper rather than a fresh factory call.
        return this.appSettingsProvider.get();
    }

    /**
     * Returns the module's context and turns a null into a NullPointerException, so no consumer
     * ever receives null.
     */
    public static final class ContextProvider implements Provider<Context> {
        public final ContextModule2 contextModule;

        @Override
        public final Context get() {
            Context context = this.contextModule.getContext();
            if (context == null) {
                throw new NullPointerException(
                        "Cannot return null from a non-@Nullable component method"
                );
            }

            return context;
        }

        public ContextProvider(ContextModule2 contextModule) {
            this.contextModule = contextModule;
        }

    }

    /**
     * Supplies the GrayScreenPresenter from dataModule, rejecting null like the other
     * providers here.
     */
    public static final class SettingsProvider implements Provider<GrayScreenPresenter> {
        public final DataModule dataModule;

        @Override
        public final GrayScreenPresenter get() {
            GrayScreenPresenter batteryExclusionPresenter =
                    this.dataModule.getGrayScreenPresenter();
            if (batteryExclusionPresenter == null) {
                throw new NullPointerException(
                        "Cannot return null from a non-@Nullable component method"
                );
            }

            return batteryExclusionPresenter;
        }

        public SettingsProvider(DataModule dataModule) {
            this.dataModule = dataModule;
        }

    }

    /**
     * Supplies the BackgroundPresenter from dataModule, and a null result throws instead of being
     * passed on.
     */
    public static final class DataProvider implements Provider<BackgroundPresenter> {
        public final DataModule dataModule;

        @Override
        public final BackgroundPresenter get() {
            BackgroundPresenter backgroundPresenter =
                    this.dataModule.getBackgroundPresenter();
            if (backgroundPresenter == null) {
                throw new NullPointerException(
                        "Cannot return null from a non-@Nullable component method"
                );
            }

            return backgroundPresenter;
        }

        public DataProvider(DataModule dataModule) {
            this.dataModule = dataModule;
        }

    }

    /**
     * Asks serviceModule for the reboot use case on every get(), with no caching.
     */
    public static final class RebootDeviceProvider implements Provider<RebootDeviceUseCase> {
        public final ServiceModule serviceModule;

        @Override
        public final RebootDeviceUseCase get() {
            RebootDeviceUseCase rebootDeviceUseCase = this.serviceModule.getRebootDeviceUseCase();
            if (rebootDeviceUseCase == null) {
                throw new NullPointerException(
                        "Cannot return null from a non-@Nullable component method"
                );
            }

            return rebootDeviceUseCase;
        }

        public RebootDeviceProvider(ServiceModule serviceModule) {
            this.serviceModule = serviceModule;
        }

    }

    /**
     * Asks serviceModule for the wipe policy on every get(). A null result throws.
     */
    public static final class WipeDevicePolicyProvider implements Provider<WipeDeviceUseCase> {
        public final ServiceModule serviceModule;

        @Override
        public final WipeDeviceUseCase get() {
            WipeDeviceUseCase wipeDevicePolicy =
                    this.serviceModule.getWipeDeviceUseCase();
            if (wipeDevicePolicy == null) {
                throw new NullPointerException(
                        "Cannot return null from a non-@Nullable component method"
                );
            }

            return wipeDevicePolicy;
        }

        public WipeDevicePolicyProvider(ServiceModule serviceModule) {
            this.serviceModule = serviceModule;
        }

    }

    /**
     * Reads the phase caption use case from profileModule, and null is rejected.
     */
    public static final class PhaseCaptionProvider implements Provider<PhaseLabelFormatter> {
        public final ProfileModule profileModule;

        @Override
        public final PhaseLabelFormatter get() {
            PhaseLabelFormatter getPhaseCaptionUseCase =
                    this.profileModule.getPhaseLabelFormatter();
            if (getPhaseCaptionUseCase == null) {
                throw new NullPointerException(
                        "Cannot return null from a non-@Nullable component method"
                );
            }

            return getPhaseCaptionUseCase;
        }

        public PhaseCaptionProvider(ProfileModule profileModule) {
            this.profileModule = profileModule;
        }

    }

    /**
     * Supplies the device-info registration use case from serviceModule, unscoped and
     * null-checked.
     */
    public static final class RegisterDeviceInfoProvider implements Provider<RegisterDeviceInfoUseCase> {
        public final ServiceModule serviceModule;

        @Override
        public final RegisterDeviceInfoUseCase get() {
            RegisterDeviceInfoUseCase registerDeviceInfoUseCase = this.serviceModule.getRegisterDeviceInfoUseCase();
            if (registerDeviceInfoUseCase == null) {
                throw new NullPointerException(
                        "Cannot return null from a non-@Nullable component method"
                );
            }

            return registerDeviceInfoUseCase;
        }

        public RegisterDeviceInfoProvider(ServiceModule serviceModule) {
            this.serviceModule = serviceModule;
        }

    }

    /**
     * Reads the inventory update use case from identityModule on each call. Null throws.
     */
    public static final class UpdateInventoryProvider implements Provider<UpdateInventoryUseCase> {
        public final IdentityModule identityModule;

        @Override
        public final UpdateInventoryUseCase get() {
            UpdateInventoryUseCase updateInventoryUseCase =
                    this.identityModule.getInventoryUpdater();
            if (updateInventoryUseCase == null) {
                throw new NullPointerException(
                        "Cannot return null from a non-@Nullable component method"
                );
            }

            return updateInventoryUseCase;
        }

        public UpdateInventoryProvider(IdentityModule identityModule) {
            this.identityModule = identityModule;
        }

    }

    /**
     * Delegates to appServices for the scheduler on every get(), failing fast on null.
     */
    public static final class AssignableSchedulerProvider implements Provider<AssignableScheduler> {
        public final AppServices appServices;

        @Override
        public final AssignableScheduler get() {
            AssignableScheduler assignableScheduler =
                    this.appServices.getAssignableScheduler();
            if (assignableScheduler == null) {
                throw new NullPointerException(
                        "Cannot return null from a non-@Nullable component method"
                );
            }

            return assignableScheduler;
        }

        public AssignableSchedulerProvider(AppServices appServices) {
            this.appServices = appServices;
        }

    }

    /**
     * Delegates to appServices for the assignable queue. A null result throws.
     */
    public static final class AssignableQueueProvider implements Provider<AssignableQueue> {
        public final AppServices appServices;

        @Override
        public final AssignableQueue get() {
            AssignableQueue assignableQueue =
                    this.appServices.getAssignableQueue();
            if (assignableQueue == null) {
                throw new NullPointerException(
                        "Cannot return null from a non-@Nullable component method"
                );
            }

            return assignableQueue;
        }

        public AssignableQueueProvider(AppServices appServices) {
            this.appServices = appServices;
        }

    }

    /**
     * Supplies the universal event queue start use case from pnModule, rejecting null.
     */
    public static final class EventQueueProvider implements Provider<StartUniversalEventQueueUseCase> {
        public final PnModule pnModule;

        @Override
        public final StartUniversalEventQueueUseCase get() {
            StartUniversalEventQueueUseCase startUniversalEventQueueUseCase =
                    this.pnModule.createSubscriber();
            if (startUniversalEventQueueUseCase == null) {
                throw new NullPointerException(
                        "Cannot return null from a non-@Nullable component method"
                );
            }

            return startUniversalEventQueueUseCase;
        }

        public EventQueueProvider(PnModule pnModule) {
            this.pnModule = pnModule;
        }

    }

    /**
     * Reads the log service from logModule each time, and null is not allowed through.
     */
    public static final class LogServiceProvider implements Provider<MaybeChangeScreenLockComponentStateUseCase> {
        public final LogModule logModule;

        @Override
        public final MaybeChangeScreenLockComponentStateUseCase get() {
            MaybeChangeScreenLockComponentStateUseCase logService =
                    this.logModule.getMaybeChangeScreenLockComponentStateUseCase();
            if (logService == null) {
                throw new NullPointerException(
                        "Cannot return null from a non-@Nullable component method"
                );
            }

            return logService;
        }

        public LogServiceProvider(LogModule logModule) {
            this.logModule = logModule;
        }

    }

    /**
     * Supplies the wake lock policy from apiModule. A null result throws.
     */
    public static final class WakeLockPolicyProvider implements Provider<WakeLockPolicy> {
        public final ApiModule apiModule;

        @Override
        public final WakeLockPolicy get() {
            WakeLockPolicy wakeLockPolicy =
                    this.apiModule.getWakeLockPolicy();
            if (wakeLockPolicy == null) {
                throw new NullPointerException(
                        "Cannot return null from a non-@Nullable component method"
                );
            }

            return wakeLockPolicy;
        }

        public WakeLockPolicyProvider(ApiModule apiModule) {
            this.apiModule = apiModule;
        }

    }

}
