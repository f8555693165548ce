package unnamed;

import android.content.Context;

import dagger.internal.DoubleCheck;

import java.util.Objects;

import javax.inject.Provider;

import ru.nortezo.mcc.log.domain.logger.Logger;

/**
 * Wires the app's dependency graph. Each collaborator is reached through a Provider held in a
 * field, and getComponent hands out the ComponentApi assembled from them.
 */
public final class InitPhaseComponent implements ComponentSupplier {
   /**
    * Assigned in initialize, not here, and shared by four consumers: dataComponent,
    * handlerComponent, monitorConfigComponent and the final factory.
    */
   public Provider<Logger> loggerProvider;
   public AppContextProvider contextProvider;
   public GrayScreenPresenterProvider grayScreenPresenterProvider;
   public BackgroundPresenterProvider backgroundPresenterProvider;
   public RebootDeviceUseCaseProvider rebootDeviceUseCaseProvider;
   public WipeDeviceUseCaseProvider wipeDeviceUseCaseProvider;
   public SwitchingProvider4 dataComponent;
   public PolicySourceProvider policySourceProvider;
   public WifiConfigLockdownPolicyProvider wifiConfigLockdownPolicyProvider;
   public MultiUserPolicyProvider multiUserPolicyProvider;
   public ForbiddenAppsPolicyProvider forbiddenAppsPolicyProvider;
   public SourceHolderFactoryProvider sourceHolderFactoryProvider;
   public ActivePolicyRepositoryProvider activePolicyRepositoryProvider;
   public ChangePolicyStateUseCaseProvider changePolicyStateUseCaseProvider;
   public MonitorInfoProvider monitorInfoProvider;
   public Provider<EnableSendEventsTask> bootComponent;
   public PhaseCaptionUseCaseProvider phaseCaptionUseCaseProvider;
   public KnoxInfoProvider knoxInfoProvider;
   public ProvisioningStateSourceProvider provisioningStateSourceProvider;
   public MultiProvider provisioningComponent;
   public SendEventUseCaseProvider sendEventProvider;
   public HandlerFactory handlerComponent;
   public SetRootCheckConfigUseCaseProvider setRootCheckConfigUseCaseProvider;
   public SwitchingProvider5 rootCheckComponent;
   public Provider<SetKnoxWifiAutomaticConnectionTask> knoxComponent;
   public SetPhaseUseCaseProvider setPhaseUseCaseProvider;
   public StartMonitorServiceUseCaseProvider startMonitorServiceUseCaseProvider;
   public MonitorConfigProvider monitorConfigProvider;
   public SwitchingProvider2 monitorConfigComponent;
   public StartUniversalEventQueueUseCaseProvider startUniversalEventQueueUseCaseProvider;
   public Provider<InitPhaseInteractor> componentProvider;

   /**
    * All twelve modules go straight to initialize. The constructor keeps no reference to them, so
    * they stay reachable only through the providers that wrap them.
    */
   public InitPhaseComponent(MonitorTasksFactory appModule, ContextModule2 contextModule, AppServices appServices, MonitorComponents monitorComponents, ServiceModule serviceModule, PnModule pnModule, DataModule dataModule, DeviceInfoModule2 deviceInfoModule, ProfileModule profileModule, ApiModule apiModule, StateModule2 stateModule, SessionModule2 sessionModule) {
      this.initialize(appModule, contextModule, appServices, monitorComponents, serviceModule, pnModule, dataModule, deviceInfoModule, profileModule, apiModule, stateModule, sessionModule);
   }

   /**
    * Order matters here. Each composite takes earlier fields as constructor arguments, so a field
    * must be assigned before any line that passes it on. Moving a line above its inputs would hand
    * that composite a null provider.
    */
   private void initialize(MonitorTasksFactory appModule, ContextModule2 contextModule, AppServices appServices, MonitorComponents monitorComponents, ServiceModule serviceModule, PnModule pnModule, DataModule dataModule, DeviceInfoModule2 deviceInfoModule, ProfileModule profileModule, ApiModule apiModule, StateModule2 stateModule, SessionModule2 sessionModule) {
      // Assigned first because both the logger provider and knoxComponent take it.
      this.contextProvider = new AppContextProvider(contextModule);
      // This provider is wrapped by MemoizingProviders.memoize. The one wrapped instance is what
      // every logger consumer below receives.
      this.loggerProvider = DoubleCheck.provider(new CacheProvider(appModule, this.contextProvider, 10));
      this.grayScreenPresenterProvider = new GrayScreenPresenterProvider(dataModule);
      this.backgroundPresenterProvider = new BackgroundPresenterProvider(dataModule);
      this.rebootDeviceUseCaseProvider = new RebootDeviceUseCaseProvider(serviceModule);
      this.wipeDeviceUseCaseProvider = new WipeDeviceUseCaseProvider(serviceModule);
      this.policySourceProvider = new PolicySourceProvider(serviceModule);
      this.wifiConfigLockdownPolicyProvider = new WifiConfigLockdownPolicyProvider(serviceModule);
      this.multiUserPolicyProvider = new MultiUserPolicyProvider(serviceModule);
      this.forbiddenAppsPolicyProvider = new ForbiddenAppsPolicyProvider(serviceModule);
      this.sourceHolderFactoryProvider = new SourceHolderFactoryProvider(appServices);
      this.activePolicyRepositoryProvider = new ActivePolicyRepositoryProvider(stateModule);
      this.changePolicyStateUseCaseProvider = new ChangePolicyStateUseCaseProvider(stateModule);
      this.monitorInfoProvider = new MonitorInfoProvider(deviceInfoModule);
      // Needs loggerProvider and the nine single-module providers above it. Those policy,
      // source-holder and state providers reach the final factory only through this composite.
      this.dataComponent = new SwitchingProvider4(appModule, this.loggerProvider, this.policySourceProvider, this.wifiConfigLockdownPolicyProvider, this.multiUserPolicyProvider, this.forbiddenAppsPolicyProvider, this.sourceHolderFactoryProvider, this.activePolicyRepositoryProvider, this.changePolicyStateUseCaseProvider, this.monitorInfoProvider, 0);
      this.bootComponent = () -> appModule.createEnableSendEventsTask(pnModule.getUniversalEventQueue());
      this.phaseCaptionUseCaseProvider = new PhaseCaptionUseCaseProvider(profileModule);
      this.knoxInfoProvider = new KnoxInfoProvider(deviceInfoModule);
      this.provisioningStateSourceProvider = new ProvisioningStateSourceProvider(deviceInfoModule);
      // provisioningStateSourceProvider must already be set. It is the only provider this
      // composite takes.
      this.provisioningComponent = new MultiProvider(appModule, this.provisioningStateSourceProvider, 11);
      this.sendEventProvider = new SendEventUseCaseProvider(pnModule);
      // Shares monitorInfoProvider with dataComponent and monitorConfigComponent, so all three
      // read monitor info from the same DeviceInfoModule2.
      this.handlerComponent = new HandlerFactory(appModule, this.loggerProvider, this.monitorInfoProvider, this.sendEventProvider, 10);
      this.setRootCheckConfigUseCaseProvider = new SetRootCheckConfigUseCaseProvider(sessionModule);
      // setRootCheckConfigUseCaseProvider is assigned on the line above because this is its only
      // consumer.
      this.rootCheckComponent = new SwitchingProvider5(appModule, this.setRootCheckConfigUseCaseProvider, 9);
      // knoxInfoProvider is also passed to the final factory directly, so Knox info reaches it by
      // two paths.
      this.knoxComponent = () -> appModule.createSetKnoxWifiAutomaticConnectionTask((Context) contextProvider.get(), (KnoxInfo) knoxInfoProvider.get());
      this.setPhaseUseCaseProvider = new SetPhaseUseCaseProvider(profileModule);
      this.startMonitorServiceUseCaseProvider = new StartMonitorServiceUseCaseProvider(apiModule);
      this.monitorConfigProvider = new MonitorConfigProvider(monitorComponents);
      // monitorConfigProvider is set just above because this composite is its only consumer.
      this.monitorConfigComponent = new SwitchingProvider2(appModule, this.loggerProvider, this.monitorInfoProvider, this.monitorConfigProvider, 6);
      this.startUniversalEventQueueUseCaseProvider = new StartUniversalEventQueueUseCaseProvider(pnModule);
      // Must stay last, because the factory takes seventeen providers, including every composite
      // built above. getComponent reads only this field.
      this.componentProvider = DoubleCheck.provider(new MultiFactory(appModule, this.loggerProvider, this.grayScreenPresenterProvider, this.backgroundPresenterProvider, this.rebootDeviceUseCaseProvider, this.wipeDeviceUseCaseProvider, this.dataComponent, this.bootComponent, this.phaseCaptionUseCaseProvider, this.knoxInfoProvider, this.provisioningComponent, this.handlerComponent, this.rootCheckComponent, this.knoxComponent, this.setPhaseUseCaseProvider, this.startMonitorServiceUseCaseProvider, this.monitorConfigComponent, this.startUniversalEventQueueUseCaseProvider, 0));
   }

   /**
    * Delegates to componentProvider. Whether repeated calls share one ComponentApi is decided by
    * the memoizing wrapper, not here.
    */
   @Override
   public final InitPhaseInteractor getComponent() {
      return this.componentProvider.get();
   }

   /**
    * Adapts ContextModule2 to Provider. get() asks the module on every call and caches nothing. A
    * null from the module becomes a NullPointerException with the message shown, so a null never
    * enters the graph. The single-module providers below follow the same rule.
    */
   public static final class AppContextProvider implements Provider {
      public final ContextModule2 delegate;

      public AppContextProvider(ContextModule2 delegate) {
         this.delegate = delegate;
      }

      @Override
      public final Object get() {
         return Objects.requireNonNull(this.delegate.getContext(), "Cannot return null from a non-@Nullable component method");
      }
   }

   /**
    * Consumed only by the final factory, as is the background presenter provider below.
    */
   public static final class GrayScreenPresenterProvider implements Provider {
      public final DataModule delegate;

      public GrayScreenPresenterProvider(DataModule delegate) {
         this.delegate = delegate;
      }

      @Override
      public final Object get() {
         return Objects.requireNonNull(this.delegate.getGrayScreenPresenter(), "Cannot return null from a non-@Nullable component method");
      }
   }

   public static final class BackgroundPresenterProvider implements Provider {
      public final DataModule delegate;

      public BackgroundPresenterProvider(DataModule delegate) {
         this.delegate = delegate;
      }

      @Override
      public final Object get() {
         return Objects.requireNonNull(this.delegate.getBackgroundPresenter(), "Cannot return null from a non-@Nullable component method");
      }
   }

   public static final class RebootDeviceUseCaseProvider implements Provider {
      public final ServiceModule delegate;

      public RebootDeviceUseCaseProvider(ServiceModule delegate) {
         this.delegate = delegate;
      }

      @Override
      public final Object get() {
         return Objects.requireNonNull(this.delegate.getRebootDeviceUseCase(), "Cannot return null from a non-@Nullable component method");
      }
   }

   public static final class WipeDeviceUseCaseProvider implements Provider {
      public final ServiceModule delegate;

      public WipeDeviceUseCaseProvider(ServiceModule delegate) {
         this.delegate = delegate;
      }

      @Override
      public final Object get() {
         return Objects.requireNonNull(this.delegate.getWipeDeviceUseCase(), "Cannot return null from a non-@Nullable component method");
      }
   }

   /**
    * This and the three policy providers after it are consumed only by dataComponent.
    */
   public static final class PolicySourceProvider implements Provider {
      public final ServiceModule delegate;

      public PolicySourceProvider(ServiceModule delegate) {
         this.delegate = delegate;
      }

      @Override
      public final Object get() {
         return Objects.requireNonNull(this.delegate.getDeviceRestrictionPolicy(), "Cannot return null from a non-@Nullable component method");
      }
   }

   public static final class WifiConfigLockdownPolicyProvider implements Provider {
      public final ServiceModule delegate;

      public WifiConfigLockdownPolicyProvider(ServiceModule delegate) {
         this.delegate = delegate;
      }

      @Override
      public final Object get() {
         return Objects.requireNonNull(this.delegate.getWifiConfigLockdownPolicy(), "Cannot return null from a non-@Nullable component method");
      }
   }

   public static final class MultiUserPolicyProvider implements Provider {
      public final ServiceModule delegate;

      public MultiUserPolicyProvider(ServiceModule delegate) {
         this.delegate = delegate;
      }

      @Override
      public final Object get() {
         return Objects.requireNonNull(this.delegate.getMultiUserPolicy(), "Cannot return null from a non-@Nullable component method");
      }
   }

   public static final class ForbiddenAppsPolicyProvider implements Provider {
      public final ServiceModule delegate;

      public ForbiddenAppsPolicyProvider(ServiceModule delegate) {
         this.delegate = delegate;
      }

      @Override
      public final Object get() {
         return Objects.requireNonNull(this.delegate.getForbiddenAppsPolicy(), "Cannot return null from a non-@Nullable component method");
      }
   }

   /**
    * Backed by getSourceHolderRepositoryFactory. Only dataComponent consumes it.
    */
   public static final class SourceHolderFactoryProvider implements Provider {
      public final AppServices delegate;

      public SourceHolderFactoryProvider(AppServices delegate) {
         this.delegate = delegate;
      }

      @Override
      public final Object get() {
         return Objects.requireNonNull(this.delegate.getSourceHolderRepositoryFactory(), "Cannot return null from a non-@Nullable component method");
      }
   }

   public static final class ActivePolicyRepositoryProvider implements Provider {
      public final StateModule2 delegate;

      public ActivePolicyRepositoryProvider(StateModule2 delegate) {
         this.delegate = delegate;
      }

      @Override
      public final Object get() {
         return Objects.requireNonNull(this.delegate.getActivePolicyRepository(), "Cannot return null from a non-@Nullable component method");
      }
   }

   public static final class ChangePolicyStateUseCaseProvider implements Provider {
      public final StateModule2 delegate;

      public ChangePolicyStateUseCaseProvider(StateModule2 delegate) {
         this.delegate = delegate;
      }

      @Override
      public final Object get() {
         return Objects.requireNonNull(this.delegate.getChangePolicyStateUseCase(), "Cannot return null from a non-@Nullable component method");
      }
   }

   /**
    * Shared by three composites, so a change in what the module returns affects all of them at
    * once.
    */
   public static final class MonitorInfoProvider implements Provider {
      public final DeviceInfoModule2 delegate;

      public MonitorInfoProvider(DeviceInfoModule2 delegate) {
         this.delegate = delegate;
      }

      @Override
      public final Object get() {
         return Objects.requireNonNull(this.delegate.getMonitorInfo(), "Cannot return null from a non-@Nullable component method");
      }
   }

   public static final class PhaseCaptionUseCaseProvider implements Provider {
      public final ProfileModule delegate;

      public PhaseCaptionUseCaseProvider(ProfileModule delegate) {
         this.delegate = delegate;
      }

      @Override
      public final Object get() {
         return Objects.requireNonNull(this.delegate.getPhaseLabelFormatter(), "Cannot return null from a non-@Nullable component method");
      }
   }

   public static final class KnoxInfoProvider implements Provider {
      public final DeviceInfoModule2 delegate;

      public KnoxInfoProvider(DeviceInfoModule2 delegate) {
         this.delegate = delegate;
      }

      @Override
      public final Object get() {
         return Objects.requireNonNull(this.delegate.getKnoxInfo(), "Cannot return null from a non-@Nullable component method");
      }
   }

   /**
    * Consumed only by provisioningComponent.
    */
   public static final class ProvisioningStateSourceProvider implements Provider {
      public final DeviceInfoModule2 delegate;

      public ProvisioningStateSourceProvider(DeviceInfoModule2 delegate) {
         this.delegate = delegate;
      }

      @Override
      public final Object get() {
         return Objects.requireNonNull(this.delegate.getDeviceDetailsSource(), "Cannot return null from a non-@Nullable component method");
      }
   }

   /**
    * Backed by getSendUniversalEventUseCase. Only handlerComponent consumes it.
    */
   public static final class SendEventUseCaseProvider implements Provider {
      public final PnModule delegate;

      public SendEventUseCaseProvider(PnModule delegate) {
         this.delegate = delegate;
      }

      @Override
      public final Object get() {
         return Objects.requireNonNull(this.delegate.sendUniversalEventUseCase(), "Cannot return null from a non-@Nullable component method");
      }
   }

   public static final class SetRootCheckConfigUseCaseProvider implements Provider {
      public final SessionModule2 delegate;

      public SetRootCheckConfigUseCaseProvider(SessionModule2 delegate) {
         this.delegate = delegate;
      }

      @Override
      public final Object get() {
         return Objects.requireNonNull(this.delegate.getSetRootCheckConfigUseCase(), "Cannot return null from a non-@Nullable component method");
      }
   }

   public static final class SetPhaseUseCaseProvider implements Provider {
      public final ProfileModule delegate;

      public SetPhaseUseCaseProvider(ProfileModule delegate) {
         this.delegate = delegate;
      }

      @Override
      public final Object get() {
         return Objects.requireNonNull(this.delegate.getSetPhaseUseCase(), "Cannot return null from a non-@Nullable component method");
      }
   }

   public static final class StartMonitorServiceUseCaseProvider implements Provider {
      public final ApiModule delegate;

      public StartMonitorServiceUseCaseProvider(ApiModule delegate) {
         this.delegate = delegate;
      }

      @Override
      public final Object get() {
         return Objects.requireNonNull(this.delegate.getStartMonitorServiceUseCase(), "Cannot return null from a non-@Nullable component method");
      }
   }

   /**
    * Backed by getMonitorConfigRepository.
    */
   public static final class MonitorConfigProvider implements Provider {
      public final MonitorComponents delegate;

      public MonitorConfigProvider(MonitorComponents delegate) {
         this.delegate = delegate;
      }

      @Override
      public final Object get() {
         return Objects.requireNonNull(this.delegate.getMonitorConfigRepository(), "Cannot return null from a non-@Nullable component method");
      }
   }

   public static final class StartUniversalEventQueueUseCaseProvider implements Provider {
      public final PnModule delegate;

      public StartUniversalEventQueueUseCaseProvider(PnModule delegate) {
         this.delegate = delegate;
      }

      @Override
      public final Object get() {
         return Objects.requireNonNull(this.delegate.createSubscriber(), "Cannot return null from a non-@Nullable component method");
      }
   }
}
