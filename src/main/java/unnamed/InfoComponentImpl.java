package unnamed;

import dagger.internal.DoubleCheck;

import java.io.File;
import java.util.Objects;

import javax.inject.Provider;

import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory;
import ru.nortezo.mcc.info.domain.DeviceInfo;
import ru.nortezo.mcc.info.domain.MonitorInfo;
import ru.nortezo.mcc.util.sharedprefs.SharedPrefsDataSource;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class InfoComponentImpl implements DeviceInfoModule2 {
  public final FileModule fileModule;

  public final DeviceInfoModule3 deviceModuleFactory;

  public final ContextModule2 contextModuleComponent;

  public final BootInfoModule bootInfoModuleComponent;

  public final WorkModule workModuleComponent;

  public InfoComponentImpl.ContextProvider contextProvider;

  public SwitchingProvider switchingProvider;

  public Provider<DirectBootAwareLazyFactory<SharedPrefsDataSource>> directBootAwareLazyFactoryProvider;

  public InfoComponentImpl.BootInfoRepositoryProvider bootInfoRepositoryProvider;

  public Provider<DirectBootAwareLazyFactory<SharedPrefsDataSource>> directBootAwareLazyFactoryProvider2;

  public Provider<AuthPreferences> authPreferencesProvider;

  public Provider<ProvisioningState> provisioningStateProvider;

  public Provider<CredentialsStore> credentialsStoreProvider;

  public Provider<Action3> provideNetworkStateProvider;

  public InfoComponentImpl(FileModule fileModuleParam, DeviceInfoModule3 deviceModuleFactoryParam,
      ContextModule2 contextModuleComponentParam,
      BootInfoModule bootInfoModuleComponentParam, WorkModule workModuleComponentParam) {
    this.fileModule = fileModuleParam;
    this.contextModuleComponent = contextModuleComponentParam;
    this.bootInfoModuleComponent = bootInfoModuleComponentParam;
    // All fields must be set before initialize, because it reads deviceModuleFactory from the
    // field rather than from a parameter.
    this.deviceModuleFactory = deviceModuleFactoryParam;
    this.workModuleComponent = workModuleComponentParam;

    initialize(contextModuleComponentParam, bootInfoModuleComponentParam);

  }

  @SuppressWarnings("unchecked")
  private void initialize(final ContextModule2 contextModuleComponentParam,
      final BootInfoModule bootInfoModuleComponentParam) {

    this.contextProvider = new InfoComponentImpl.ContextProvider(contextModuleComponentParam);
    // Unlike the providers below, this one is not memoized; both lazy factories below share this
    // one instance.
    this.switchingProvider = new SwitchingProvider(deviceModuleFactory, contextProvider, 8);
    this.bootInfoRepositoryProvider = new InfoComponentImpl.BootInfoRepositoryProvider(bootInfoModuleComponentParam);
    // The providers below depend on one another and must keep this order: auth preferences needs
    // this line, provisioning state needs factory 2, credentials needs auth preferences, and
    // network state needs provisioning state.
    this.directBootAwareLazyFactoryProvider = DoubleCheck.provider(new SwitchingProvider2(deviceModuleFactory, contextProvider, switchingProvider, bootInfoRepositoryProvider, 5));
    // Memoized, so getDeviceReport and credentialsStoreProvider receive the same auth preferences.
    this.authPreferencesProvider = DoubleCheck.provider(new ProcessedProvider(deviceModuleFactory, directBootAwareLazyFactoryProvider, 10));
    this.directBootAwareLazyFactoryProvider2 = DoubleCheck.provider(new SwitchingProvider3(deviceModuleFactory, contextProvider, switchingProvider, bootInfoRepositoryProvider, 4));
    // Network state below is built from this memoized provisioning state, so both see the same
    // instance.
    this.provisioningStateProvider = DoubleCheck.provider(new DeviceInfoSwitchingProvider(deviceModuleFactory, directBootAwareLazyFactoryProvider2, 0));
    this.credentialsStoreProvider = DoubleCheck.provider(new CredentialsStoreProvider(deviceModuleFactory, authPreferencesProvider, 11));
    this.provideNetworkStateProvider = DoubleCheck.provider(new DeviceInfoSwitchingProvider(deviceModuleFactory, provisioningStateProvider, 1));
  }

  @Override
  public KnoxInfo getKnoxInfo() {
    // Not cached; each call builds a new object from the current context.
    return Objects.requireNonNull(deviceModuleFactory.provideOneTimeWorkRequestBuilderFactory(Objects.requireNonNull(contextModuleComponent.getContext(), "Cannot return null from a non-@Nullable component method")), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public DeviceInfo getDeviceInfo() {
    // Uncached as well. getFileFactory and getDeviceReport call this, so each of their calls
    // creates its own device info.
    return Objects.requireNonNull(deviceModuleFactory.provideDeviceWorkHandlerFactory(Objects.requireNonNull(contextModuleComponent.getContext(), "Cannot return null from a non-@Nullable component method")), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public DirectBootAwareLazyFactory<File> getFileFactory() {
    // A null context, device info or boot info repository throws NullPointerException before the
    // factory is built.
    return Objects.requireNonNull(fileModule.provideFileFactory(Objects.requireNonNull(contextModuleComponent.getContext(), "Cannot return null from a non-@Nullable component method"), getDeviceInfo(), Objects.requireNonNull(bootInfoModuleComponent.getBootInfoRepository(), "Cannot return null from a non-@Nullable component method")), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ZebraInfo getTaskRunner() {
    // Depends only on the work module's Zebra manager wrapper; the context is not used here.
    return Objects.requireNonNull(deviceModuleFactory.provideTaskRunnerFactory(Objects.requireNonNull(workModuleComponent.getZebraManagerWrapper(), "Cannot return null from a non-@Nullable component method")), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AdvancedDeviceInfo getDeviceReport() {
    // Each report builds new device info, storage and monitor info, and only auth preferences
    // comes from a memoized provider. Any null input throws NullPointerException.
    return Objects.requireNonNull(deviceModuleFactory.provideSystemInfoCollectorFactory(
        Objects.requireNonNull(contextModuleComponent.getContext(), "Cannot return null from a non-@Nullable component method"),
        Objects.requireNonNull(contextModuleComponent.getActivityManager(), "Cannot return null from a non-@Nullable component method"),
        getDeviceInfo(), authPreferencesProvider.get(), getStorage(), getMonitorInfo(),
        Objects.requireNonNull(contextModuleComponent.getTelephonyManager(), "Cannot return null from a non-@Nullable component method"),
        Objects.requireNonNull(contextModuleComponent.getWifiManager(), "Cannot return null from a non-@Nullable component method"),
        Objects.requireNonNull(contextModuleComponent.getWindowManager(), "Cannot return null from a non-@Nullable component method")),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public MonitorInfo getMonitorInfo() {
    // Uncached, so getDeviceReport gets a new collector on every call.
    return Objects.requireNonNull(deviceModuleFactory.provideMonitorCollector(Objects.requireNonNull(contextModuleComponent.getContext(), "Cannot return null from a non-@Nullable component method")), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Action3 getNetworkState() {
    // These three getters return memoized instances and do not go back to the module on each call.
    return provideNetworkStateProvider.get();
  }

  @Override
  public CredentialsStore getBatteryState() {
    return credentialsStoreProvider.get();
  }

  @Override
  public ProvisioningState getHealthState() {
    return provisioningStateProvider.get();
  }

  // Holds the same five modules the constructor takes; its private constructor keeps creation
  // inside this class.
  public static final class Builder {
    public FileModule fileModule;

    public DeviceInfoModule3 deviceModuleFactory;

    public ContextModule2 contextModuleComponent;

    public BootInfoModule bootInfoModuleComponent;

    public WorkModule workModuleComponent;

    private Builder() {
    }
  }

  // Rejects a null context from the module with NullPointerException.
  public static final class ContextProvider implements Provider {
    public final ContextModule2 contextModuleComponent;

    public ContextProvider(ContextModule2 contextModuleComponent) {
      this.contextModuleComponent = contextModuleComponent;
    }

    @Override
    public Object get() {
      return Objects.requireNonNull(contextModuleComponent.getContext(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // Rejects a null boot info repository with NullPointerException.
  public static final class BootInfoRepositoryProvider implements Provider {
    public final BootInfoModule bootInfoModuleComponent;

    public BootInfoRepositoryProvider(BootInfoModule bootInfoModuleComponent) {
      this.bootInfoModuleComponent = bootInfoModuleComponent;
    }

    @Override
    public Object get() {
      return Objects.requireNonNull(bootInfoModuleComponent.getBootInfoRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
