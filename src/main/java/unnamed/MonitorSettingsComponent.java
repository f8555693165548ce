/*
 * Assembles the VPN lockdown and VPN client UID use cases from the modules given to the
 * constructor. initialize first builds three small providers that read context, device info and
 * boot info from their modules. It then chains them into a memoized settings storage factory and a
 * memoized VpnConfigRepository built on that factory. Both public getters and
 * buildMonitorInfoRecord pull that one repository, so every use case and applier made here shares
 * it.
 */
package unnamed;

import dagger.internal.DoubleCheck;

import android.content.Context;

import java.util.Objects;

import javax.inject.Provider;

import ru.nortezo.mcc.directboot.domain.repository.BootInfoRepository;
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory;
import ru.nortezo.mcc.info.domain.DeviceInfo;
import ru.nortezo.mcc.info.domain.MonitorInfo;
import ru.nortezo.mcc.util.sharedprefs.SharedPrefsDataSource;

public final class MonitorSettingsComponent implements MonitorSettingsApi {
  public final ProviderModule module;

  public final DeviceInfoModule2 deviceModule;

  public Provider<DirectBootAwareLazyFactory<SharedPrefsDataSource>> settingsFactoryProvider;

  public Provider<VpnConfigRepository> vpnInteractorProvider;

  public ContextProvider contextProvider;

  public DeviceInfoProvider deviceInfoProvider;

  public BootInfoProvider bootInfoProvider;

  public MonitorSettingsComponent(ProviderModule module, ContextModule2 event, BootInfoModule bootInfoModule, DeviceInfoModule2 deviceModule) {
    this.module = module;
    this.deviceModule = deviceModule;

    // initialize must run in the constructor, because the getters call get on the providers it
    // assigns.
    initialize(module, event, bootInfoModule, deviceModule);
  }

  private void initialize(final ProviderModule module, final ContextModule2 event, final BootInfoModule bootInfoModule, final DeviceInfoModule2 deviceModule) {
    // These three are created before the chain below, which takes them as constructor arguments.
    this.contextProvider = new ContextProvider(event);
    this.deviceInfoProvider = new DeviceInfoProvider(deviceModule);
    this.bootInfoProvider = new BootInfoProvider(bootInfoModule);

    // Wrapped in DoubleCheck, so the storage factory is created at most once for this component.
    Provider<DirectBootAwareLazyFactory<SharedPrefsDataSource>> lazyFactory = DoubleCheck.provider(new SwitchingProvider6(module, this.contextProvider, this.deviceInfoProvider, this.bootInfoProvider, 16));

    this.settingsFactoryProvider = lazyFactory;

    // Receives the memoized factory provider itself, so the repository and any reader of
    // settingsFactoryProvider see the same factory.
    this.vpnInteractorProvider = DoubleCheck.provider(new MultiProvider(module, lazyFactory, 20));
  }

  @Override
  public final SetVpnLockdownEnabledUseCase getSettingsReader() {
    ProviderModule module = this.module;
    Provider<VpnConfigRepository> provider = this.vpnInteractorProvider;

    // The repository is shared, while the applier from buildMonitorInfoRecord is requested from
    // the module on each call.
    VpnConfigRepository repository = provider.get();
    VpnConfigApplier valueInteractor = buildMonitorInfoRecord();
    // The module is called anew on every getSettingsReader call, and a null result throws below.
    SetVpnLockdownEnabledUseCase result = module.provideVpnSessionPolicy(repository, valueInteractor);

    return Objects.requireNonNull(result, "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public final SetVpnClientUidUseCase getSettingsWriter() {
    ProviderModule providerModule = this.module;
    VpnConfigRepository vpnRepository = this.vpnInteractorProvider.get();
    VpnConfigApplier vpnInteractorRecord = buildMonitorInfoRecord();

    // Same wiring as getSettingsReader, except that the module builds the client UID use case.
    SetVpnClientUidUseCase vpnClientUidUseCase = providerModule.provideVpnConnectionPolicy(vpnRepository, vpnInteractorRecord);
    return Objects.requireNonNull(vpnClientUidUseCase, "Cannot return null from a non-@Nullable @Provides method");
  }

  public final VpnConfigApplier buildMonitorInfoRecord() {
    ProviderModule providerModule = this.module;
    // Monitor info is read from the device module each time, and a null fails before the
    // repository is touched.
    MonitorInfo monitorInfo = this.deviceModule.getMonitorInfo();
    Objects.requireNonNull(monitorInfo, "Cannot return null from a non-@Nullable component method");

    VpnConfigApplier vpnInteractorRecord = providerModule.provideVpnInteractor(monitorInfo, this.vpnInteractorProvider.get());

    return Objects.requireNonNull(vpnInteractorRecord, "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Each adapter below forwards to its module's getter on every get and rejects null with a
   * NullPointerException.
   */
  public static final class ContextProvider implements Provider {
    public final ContextModule2 appComponent;

    public ContextProvider(ContextModule2 event) {
      this.appComponent = event;
    }

    @Override
    public final Object get() {
      ContextModule2 contextModule = this.appComponent;
      Context monitorContext = contextModule.getContext();
      return Objects.requireNonNull(monitorContext, "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class DeviceInfoProvider implements Provider {
    public final DeviceInfoModule2 deviceComponent;

    public DeviceInfoProvider(DeviceInfoModule2 deviceModule) {
      this.deviceComponent = deviceModule;
    }

    @Override
    public final Object get() {
      DeviceInfo deviceInfo = this.deviceComponent.getDeviceInfo();
      return Objects.requireNonNull(deviceInfo, "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class BootInfoProvider implements Provider {
    public final BootInfoModule bootComponent;

    public BootInfoProvider(BootInfoModule bootModule) {
      this.bootComponent = bootModule;
    }

    @Override
    public final Object get() {
      BootInfoModule bootModule = this.bootComponent;
      BootInfoRepository bootInfoRepository = bootModule.getBootInfoRepository();
      return Objects.requireNonNull(bootInfoRepository, "Cannot return null from a non-@Nullable component method");
    }
  }
}
