/*
 * Wires password and screen-lock objects for the ScheduleModule contract. PasswordSecurityModule
 * builds each object from values pulled out of the other held components. The constructor turns
 * single component getters into small Provider adapters, then builds two DoubleCheck providers, so
 * the screen-lock monitor and the password change policy are each created once and shared. The
 * remaining methods call the module again on every call. provideDeviceSource feeds the use cases
 * returned by provideCredentialsHolder and provideInfoHolder. Every component value and module
 * result is null-checked with Objects.requireNonNull.
 */
package unnamed;

import android.content.Context;

import dagger.internal.DoubleCheck;

import java.util.Objects;

import javax.inject.Provider;

import ru.nortezo.mcc.eventbus.EventBus;
import ru.nortezo.mcc.info.domain.MonitorInfo;
import ru.nortezo.mcc.notification.NotificationPresenter;
import ru.nortezo.mcc.password.presentation.view.ConfirmCredentialsActivity;

public final class SettingsComponentImpl implements ScheduleModule {
  /**
   * Factory for every object this component returns; both the cached providers and the per-call
   * methods use it.
   */
  public final PasswordSecurityModule module;

  public final ContextModule2 appModule;

  public final EventBusModule eventBusComponent;

  public final Base64Module utilsComponent;

  public final EncryptedDataModule schedulerComponent;

  public final DeviceInfoModule2 deviceComponent;

  public final ResultSupplier resourceComponent;

  public final PnModule infoComponent;

  public final MonitorComponents storageComponent;

  /**
   * Adapters over one component getter each; they call that getter on every get, return a raw
   * Object and reject null.
   */
  public EventBusProvider eventBusProvider;

  public ContextProvider contextProvider;

  public MonitorInfoProvider monitorInfoProvider;

  public KnoxInfoProvider knoxInfoProvider;

  public DeviceInfoProvider deviceInfoProvider;

  public RuntimeInfoProvider runtimeInfoProvider;

  /**
   * Supplies a password policy factory by calling provideDeviceSource, so each get builds one
   * through the module again.
   */
  public Provider<PasswordSettingsPolicyFactory> activityBinding;

  public ProcessedProvider switchingProvider;

  public NotificationPresenterProvider notificationPresenterProvider;

  public DataProvider dataProvider;

  public ConfigProvider configProvider;

  /**
   * Cached providers: each builds its object on the first get and returns that same instance
   * afterwards.
   */
  public Provider<PasswordChangeSupervisor> settingsProvider;

  public Provider<PasswordPolicy> passwordChangeCoreManagerImplProvider;

  public SettingsComponentImpl(PasswordSecurityModule module,
      ResultSupplier resourceComponent, ContextModule2 appModule,
      MonitorComponents storageComponent, EventBusModule eventBusComponent, PnModule infoComponent,
      DeviceInfoModule2 deviceComponent, unnamed.NotificationPresenterProvider notificationComponent,
      LogModule coreComponent, EncryptedDataModule schedulerComponent,
      Base64Module utilsComponent) {

    this.module = module;
    this.appModule = appModule;
    this.eventBusComponent = eventBusComponent;
    this.utilsComponent = utilsComponent;
    this.schedulerComponent = schedulerComponent;
    this.deviceComponent = deviceComponent;
    this.resourceComponent = resourceComponent;
    this.infoComponent = infoComponent;
    this.storageComponent = storageComponent;
    // The adapters are created before the providers that consume them, since SwitchingProvider6
    // and ProcessedProvider receive them as constructor arguments.
    this.eventBusProvider = new EventBusProvider(eventBusComponent);
    this.contextProvider = new ContextProvider(appModule);
    this.monitorInfoProvider = new MonitorInfoProvider(deviceComponent);
    this.knoxInfoProvider = new KnoxInfoProvider(deviceComponent);
    this.deviceInfoProvider = new DeviceInfoProvider(deviceComponent);
    this.runtimeInfoProvider = new RuntimeInfoProvider(resourceComponent);
    this.activityBinding = this::provideDeviceSource;
    // This must follow the activityBinding assignment, because the binding's current value is
    // passed here and a null would be stored otherwise.
    this.switchingProvider = new ProcessedProvider(module, activityBinding, 13);
    this.notificationPresenterProvider = new NotificationPresenterProvider(notificationComponent);
    // The core component is not kept as a field; only these two adapters hold it, for the lock and
    // unlock use cases.
    this.dataProvider = new DataProvider(coreComponent);
    this.configProvider = new ConfigProvider(coreComponent);
    // The lambda reads the adapter fields and casts their raw results when the monitor is first
    // requested, not now. A wrong type from an adapter therefore surfaces then, as
    // ClassCastException. The argument order is fixed by the parameters of
    // provideScreenLockMonitor.
    this.settingsProvider = DoubleCheck.provider(() -> Objects.requireNonNull(module.provideScreenLockMonitor((EventBus) eventBusProvider.get(), (CheckIsActivePasswordSufficientUseCase) switchingProvider.get(), (Context) contextProvider.get(), (MonitorInfo) monitorInfoProvider.get(), (KnoxInfo) knoxInfoProvider.get(), (NotificationPresenter) notificationPresenterProvider.get(), (LockScreenUseCase) dataProvider.get(), (UnlockScreenUseCase) configProvider.get()), "Cannot return null from a non-@Nullable @Provides method"));
    // Receives the context, Knox info and policy factory providers directly, so those fields must
    // already be set.
    this.passwordChangeCoreManagerImplProvider = DoubleCheck.provider(new SwitchingProvider6(module, contextProvider, knoxInfoProvider, activityBinding, 10));
  }

  /**
   * Returns the single shared monitor from the cached provider.
   */
  public PasswordChangeSupervisor provideSettingsHandle() {
    return settingsProvider.get();
  }

  public PasswordRepository provideEncryptedSource() {
    // Builds a new repository through the module on each call, from the Base64 utils and the
    // encrypted data source factory.
    return Objects.requireNonNull(module.providePasswordRepository(Objects.requireNonNull(utilsComponent.getBase64Utils(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(schedulerComponent.getEncryptedDataSourceFactory(), "Cannot return null from a non-@Nullable component method")), "Cannot return null from a non-@Nullable @Provides method");
  }

  public void injectEventBus(ConfirmCredentialsActivity arg0) {
    // Field injection: the activity's eventBus is set from the event bus component each time this
    // runs.
    arg0.eventBus = Objects.requireNonNull(eventBusComponent.getEventBus(), "Cannot return null from a non-@Nullable component method");
  }

  public PasswordSettingsPolicyFactory provideDeviceSource() {
    // Gathers five values, context, monitor info, Knox info, device info and the resource
    // component's supplied value, and stops at the first null.
    return Objects.requireNonNull(module.providePasswordPolicyFactory(Objects.requireNonNull(appModule.getContext(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(deviceComponent.getMonitorInfo(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(deviceComponent.getKnoxInfo(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(deviceComponent.getDeviceInfo(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(resourceComponent.supply(), "Cannot return null from a non-@Nullable component method")), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public CheckIsActivePasswordSufficientUseCase provideCredentialsHolder() {
    // Each call builds a fresh policy factory and wraps it in the password sufficiency use case.
    return Objects.requireNonNull(module.providePasswordSufficiencyUseCase(provideDeviceSource()), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ResetPasswordUseCase getResetPasswordUseCase() {
    // Shares the cached password change policy with createTokenStore, while the repository is
    // rebuilt on every call. The monitor settings repository comes from the storage component.
    return Objects.requireNonNull(module.providePasswordSyncUseCase(passwordChangeCoreManagerImplProvider.get(), provideEncryptedSource(), Objects.requireNonNull(utilsComponent.getBase64Utils(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(storageComponent.getMonitorSettingsRepository(), "Cannot return null from a non-@Nullable component method")), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public CheckIsDeviceSecureOrSimLockedUseCase provideInfoHolder() {
    // Same fresh policy factory input as provideCredentialsHolder, but the module turns it into a
    // different use case.
    return Objects.requireNonNull(module.providePasswordComplexityUseCase(provideDeviceSource()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public PasswordTokenPolicy createTokenStore() {
    // Like getResetPasswordUseCase, but passes the info component's universal event use case in
    // the last slot.
    return Objects.requireNonNull(module.providePasswordEventUseCase(passwordChangeCoreManagerImplProvider.get(), provideEncryptedSource(), Objects.requireNonNull(utilsComponent.getBase64Utils(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(infoComponent.sendUniversalEventUseCase(), "Cannot return null from a non-@Nullable component method")), "Cannot return null from a non-@Nullable @Provides method");
  }

  public ConfirmCredentialsGate provideEventBridge() {
    // Needs only the context and the event bus; both are fetched on each call.
    return Objects.requireNonNull(module.provideEventNotifier(Objects.requireNonNull(appModule.getContext(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(eventBusComponent.getEventBus(), "Cannot return null from a non-@Nullable component method")), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Returns the core component's unlock screen use case, which the screen-lock lambda casts to
   * UnlockScreenUseCase.
   */
  public static final class ConfigProvider implements Provider {
    public final LogModule component;

    public ConfigProvider(LogModule component) {
      this.component = component;
    }

    @Override
    public Object get() {
      return Objects.requireNonNull(component.getUnlockScreenUseCase(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Reads the app module's context on every get; the screen-lock lambda and SwitchingProvider6
   * both use it.
   */
  public static final class ContextProvider implements Provider {
    public final ContextModule2 component;

    public ContextProvider(ContextModule2 component) {
      this.component = component;
    }

    @Override
    public Object get() {
      return Objects.requireNonNull(component.getContext(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Holds one field per constructor dependency.
   */
  public static final class Builder {
    public PasswordSecurityModule module;

    public ResultSupplier resourceComponent;

    public ContextModule2 appModule;

    public MonitorComponents storageComponent;

    public EventBusModule eventBusComponent;

    public PnModule infoComponent;

    public DeviceInfoModule2 deviceComponent;

    public unnamed.NotificationPresenterProvider notificationComponent;

    public LogModule coreComponent;

    public EncryptedDataModule schedulerComponent;

    public Base64Module utilsComponent;

    private Builder() {
    }
  }

  /**
   * Shares its simple name with the top-level unnamed.NotificationPresenterProvider it wraps,
   * which is why that type is written fully qualified in this file.
   */
  public static final class NotificationPresenterProvider implements Provider {
    public final unnamed.NotificationPresenterProvider component;

    public NotificationPresenterProvider(unnamed.NotificationPresenterProvider component) {
      this.component = component;
    }

    @Override
    public Object get() {
      return Objects.requireNonNull(component.getNotificationPresenter(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Returns Knox info from the device component; the screen-lock lambda and SwitchingProvider6
   * both use it.
   */
  public static final class KnoxInfoProvider implements Provider {
    public final DeviceInfoModule2 component;

    public KnoxInfoProvider(DeviceInfoModule2 component) {
      this.component = component;
    }

    @Override
    public Object get() {
      return Objects.requireNonNull(component.getKnoxInfo(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Returns the core component's lock screen use case for the screen-lock lambda.
   */
  public static final class DataProvider implements Provider {
    public final LogModule component;

    public DataProvider(LogModule component) {
      this.component = component;
    }

    @Override
    public Object get() {
      return Objects.requireNonNull(component.getLockScreenUseCase(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Returns the event bus; the screen-lock lambda casts it to EventBus.
   */
  public static final class EventBusProvider implements Provider {
    public final EventBusModule component;

    public EventBusProvider(EventBusModule component) {
      this.component = component;
    }

    @Override
    public Object get() {
      return Objects.requireNonNull(component.getEventBus(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Returns monitor info from the device component on every get.
   */
  public static final class MonitorInfoProvider implements Provider {
    public final DeviceInfoModule2 component;

    public MonitorInfoProvider(DeviceInfoModule2 component) {
      this.component = component;
    }

    @Override
    public Object get() {
      return Objects.requireNonNull(component.getMonitorInfo(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class DeviceInfoProvider implements Provider {
    public final DeviceInfoModule2 component;

    public DeviceInfoProvider(DeviceInfoModule2 component) {
      this.component = component;
    }

    @Override
    public Object get() {
      return Objects.requireNonNull(component.getDeviceInfo(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Returns whatever the resource component supplies, rejecting null.
   */
  public static final class RuntimeInfoProvider implements Provider {
    public final ResultSupplier component;

    public RuntimeInfoProvider(ResultSupplier component) {
      this.component = component;
    }

    @Override
    public Object get() {
      return Objects.requireNonNull(component.supply(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
