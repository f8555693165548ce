/*
 * Builds device and monitor information, preferences, credential storage and provisioning state
 * from the five modules passed to the constructor. The constructor stores the modules and then
 * calls initialize, which chains providers in order: the context and boot-info adapters feed a
 * device-module provider, then the shared-preferences factory, then auth preferences, then the
 * credentials store. Every provider from the factory onward is wrapped in DoubleCheck, so each of
 * those values is built once and then shared. The accessors without a provider call the module
 * factory again on every call, and they null-check both their inputs and the module's result.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import dagger.internal.DoubleCheck;

import java.io.File;
import java.util.Objects;

import javax.inject.Provider;

import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory;
import ru.nortezo.mcc.info.domain.DeviceInfo;
import ru.nortezo.mcc.info.domain.MonitorInfo;
import ru.nortezo.mcc.util.sharedprefs.SharedPrefsDataSource;
import ru.nortezo.mcc.util.sharedprefs.SharedPrefsDataSourceImpl;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class InfoComponentImpl implements DeviceInfoModule2 {
  // These module fields are read by initialize and by the accessors on every call, so they must be
  // assigned before initialize runs.
  public final FileModule fileModule;

  public final InfoComponentModule deviceModuleFactory;

  public final ContextModule2 contextModuleComponent;

  public final BootInfoModule bootInfoModuleComponent;

  public final WorkModule workModuleComponent;

  // Not cached: each get() asks the context module again.
  public InfoComponentImpl.ContextProvider contextProvider;

  // Unlike the providers declared below it, this one is not wrapped in DoubleCheck, so this class
  // does not cache what it supplies.
  public ProcessedProvider switchingProvider;

  // Cached, so authPreferencesProvider and every later user share the single factory built on the
  // first get().
  public Provider<DirectBootAwareLazyFactory<SharedPrefsDataSource>> directBootAwareLazyFactoryProvider;

  public InfoComponentImpl.BootInfoRepositoryProvider bootInfoRepositoryProvider;

  // Built from directBootAwareLazyFactoryProvider, and itself the input of
  // credentialsStoreProvider, so initialize assigns these three in that order.
  public Provider<AuthPreferences> authPreferencesProvider;

  public Provider<SetPersistentIdentifiersUseCase> credentialsStoreProvider;

  public Provider<ProvisioningStateSource> provisioningStateSourceProvider;

  public InfoComponentImpl(FileModule fileModuleParam, InfoComponentModule deviceModuleFactoryParam,
      ContextModule2 contextModuleComponentParam,
      BootInfoModule bootInfoModuleComponentParam, WorkModule workModuleComponentParam) {
    this.fileModule = fileModuleParam;
    this.contextModuleComponent = contextModuleComponentParam;
    this.bootInfoModuleComponent = bootInfoModuleComponentParam;
    this.deviceModuleFactory = deviceModuleFactoryParam;
    this.workModuleComponent = workModuleComponentParam;

    // Runs after all five fields are set because the providers it builds read deviceModuleFactory
    // from the field, not from a parameter.
    initialize(contextModuleComponentParam, bootInfoModuleComponentParam);

  }

  @SuppressWarnings("unchecked")
  private void initialize(final ContextModule2 contextModuleComponentParam,
      final BootInfoModule bootInfoModuleComponentParam) {

    // Each later provider takes earlier ones as constructor arguments, so this sequence cannot be
    // reordered without passing null references.
    this.contextProvider = new InfoComponentImpl.ContextProvider(contextModuleComponentParam);
    this.switchingProvider = new ProcessedProvider(deviceModuleFactory, contextProvider, 8);
    this.bootInfoRepositoryProvider = new InfoComponentImpl.BootInfoRepositoryProvider(bootInfoModuleComponentParam);
    this.directBootAwareLazyFactoryProvider = DoubleCheck.provider(new SwitchingProvider2(deviceModuleFactory, contextProvider, switchingProvider, bootInfoRepositoryProvider, 5));
    this.authPreferencesProvider = DoubleCheck.provider(new ProcessedProvider(deviceModuleFactory, directBootAwareLazyFactoryProvider, 10));
    this.credentialsStoreProvider = DoubleCheck.provider(new ProcessedProvider(deviceModuleFactory, authPreferencesProvider, 11));
    // The monitor's provisioning times, in the "monitor_extra_info" store (direct boot aware).
    this.provisioningStateSourceProvider = DoubleCheck.provider(() -> new ProvisioningStateStore(
        DirectBootLazyFactoryImpl.FACTORY.create(contextModuleComponentParam.getContext(), getDeviceInfo(),
            bootInfoModuleComponentParam.getBootInfoRepository(), "monitor_extra_info",
            (SharedPreferences preferences) -> new SharedPrefsDataSourceImpl(preferences))));
  }

  @Override
  public KnoxInfo getKnoxInfo() {
    // A null Context or a null module result throws NullPointerException with the quoted message;
    // the other single-object accessors follow the same rule.
    return Objects.requireNonNull(deviceModuleFactory.createKnoxInfo(Objects.requireNonNull(contextModuleComponent.getContext(), "Cannot return null from a non-@Nullable component method")), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public DeviceInfo getDeviceInfo() {
    return Objects.requireNonNull(deviceModuleFactory.createDeviceInfo(Objects.requireNonNull(contextModuleComponent.getContext(), "Cannot return null from a non-@Nullable component method")), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public DirectBootAwareLazyFactory<File> getFileFactory() {
    // Calls getDeviceInfo, so each call also asks the module factory for device info again.
    return Objects.requireNonNull(fileModule.provideFileFactory(Objects.requireNonNull(contextModuleComponent.getContext(), "Cannot return null from a non-@Nullable component method"), getDeviceInfo(), Objects.requireNonNull(bootInfoModuleComponent.getBootInfoRepository(), "Cannot return null from a non-@Nullable component method")), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ZebraInfo getTaskRunner() {
    // The only accessor here that draws on the work module instead of the context.
    return Objects.requireNonNull(deviceModuleFactory.createZebraManager(Objects.requireNonNull(workModuleComponent.getZebraManagerWrapper(), "Cannot return null from a non-@Nullable component method")), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AdvancedDeviceInfo getAdvancedDeviceInfo() {
    // Collects nine arguments: the context, four system services looked up from it by class, auth
    // preferences from the cached provider, and the results of three other accessors. A service
    // the device lacks makes getSystemService return null, which the check turns into a
    // NullPointerException.
    return Objects.requireNonNull(deviceModuleFactory.createSystemInfoCollector(
        Objects.requireNonNull(contextModuleComponent.getContext(), "Cannot return null from a non-@Nullable component method"),
        Objects.requireNonNull(contextModuleComponent.getContext().getSystemService(ActivityManager.class), "Cannot return null from a non-@Nullable component method"),
        getDeviceInfo(), authPreferencesProvider.get(), getKnoxInfo(), getMonitorInfo(),
        Objects.requireNonNull(contextModuleComponent.getContext().getSystemService(TelephonyManager.class), "Cannot return null from a non-@Nullable component method"),
        Objects.requireNonNull(contextModuleComponent.getContext().getSystemService(WifiManager.class), "Cannot return null from a non-@Nullable component method"),
        Objects.requireNonNull(contextModuleComponent.getContext().getSystemService(WindowManager.class), "Cannot return null from a non-@Nullable component method")),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public MonitorInfo getMonitorInfo() {
    return Objects.requireNonNull(deviceModuleFactory.createMonitorInfo(Objects.requireNonNull(contextModuleComponent.getContext(), "Cannot return null from a non-@Nullable component method")), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SetPersistentIdentifiersUseCase getCredentialsStore() {
    // The same instance is returned on every call; the first call also builds the
    // shared-preferences factory and auth preferences that it depends on.
    return credentialsStoreProvider.get();
  }

  @Override
  public ProvisioningStateSource getDeviceDetailsSource() {
    // The first call runs the lambda set up in initialize, and later calls return that same store.
    return provisioningStateSourceProvider.get();
  }

  public static final class Builder {
    public FileModule fileModule;

    public InfoComponentModule deviceModuleFactory;

    public ContextModule2 contextModuleComponent;

    public BootInfoModule bootInfoModuleComponent;

    public WorkModule workModuleComponent;

    private Builder() {
    }
  }

  // Raw Provider adapter over the context module; it never caches, and it throws
  // NullPointerException if the module returns null.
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

  // Raw Provider adapter over the boot-info module, with the same uncached, null-rejecting
  // behaviour as ContextProvider.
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
