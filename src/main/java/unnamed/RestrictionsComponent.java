/*
 * Provides one mobile data restriction setting and one Wi-Fi restrictions repository per
 * component. initialize wraps the context, device info and boot info getters as providers and
 * feeds them into two memoized storage factories. Each factory then feeds a memoized provider for
 * its public object. The getters only read those providers, so each returns the same instance on
 * every call, created on first use.
 */
package unnamed;

import dagger.internal.DoubleCheck;

import java.util.Objects;

import javax.inject.Provider;

import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory;
import ru.nortezo.mcc.networkrestrictions.data.datasource.MobileDataRestrictionsDataSource;
import ru.nortezo.mcc.networkrestrictions.data.datasource.WifiRestrictionsDataSource;

public final class RestrictionsComponent implements RestrictionsApi {
  public RestrictionsComponent(NetworkRestrictionsModule networkRestrictionsModule, ContextModule2 contextModule, BootInfoModule bootInfoModule, DeviceInfoModule2 deviceModule) {
    // The fields declared below have no initializers, so the values assigned here are not
    // overwritten afterwards.
    initialize(networkRestrictionsModule, contextModule, bootInfoModule, deviceModule);
  }

  public ContextProvider contextProvider;

  public DeviceInfoProvider deviceInfoProvider;

  public BootInfoProvider bootInfoProvider;

  public Provider<DirectBootAwareLazyFactory<MobileDataRestrictionsDataSource>> mobileRestrictionsProvider;

  public Provider<MobileDataSetting> restrictionsProvider;

  public Provider<DirectBootAwareLazyFactory<WifiRestrictionsDataSource>> wifiRestrictionsProvider;

  public Provider<WifiRestrictionsRepository> policyProvider;

  private void initialize(final NetworkRestrictionsModule networkRestrictionsModule, final ContextModule2 contextModule, final BootInfoModule bootInfoModule, final DeviceInfoModule2 deviceModule) {
    // The three adapters must exist before the factory providers that take them are constructed.
    this.contextProvider = new ContextProvider(contextModule);
    this.deviceInfoProvider = new DeviceInfoProvider(deviceModule);
    this.bootInfoProvider = new BootInfoProvider(bootInfoModule);

    // The mobile factory is memoized on its own, so mobileRestrictionsProvider and the setting
    // built from it share one factory.
    Provider<DirectBootAwareLazyFactory<MobileDataRestrictionsDataSource>> mobileFactory = DoubleCheck.provider(new SwitchingProvider2(networkRestrictionsModule, this.contextProvider, this.deviceInfoProvider, this.bootInfoProvider, 8));

    this.mobileRestrictionsProvider = mobileFactory;

    // Memoized, so getRestrictions builds the setting once and returns that instance afterwards.
    Provider<MobileDataSetting> singleton = DoubleCheck.provider(new ProcessedProvider(networkRestrictionsModule, mobileFactory, 15));

    this.restrictionsProvider = singleton;

    // The Wi-Fi chain mirrors the mobile one with its own factory, so the two storages are
    // separate instances.
    Provider<DirectBootAwareLazyFactory<WifiRestrictionsDataSource>> wifiFactory = DoubleCheck.provider(new SwitchingProvider6(networkRestrictionsModule, this.contextProvider, this.deviceInfoProvider, this.bootInfoProvider, 9));

    this.wifiRestrictionsProvider = wifiFactory;
    Provider<WifiRestrictionsRepository> wifiSingleton = DoubleCheck.provider(new ProcessedProvider(networkRestrictionsModule, wifiFactory, 12));

    this.policyProvider = wifiSingleton;
  }

  @Override
  public final MobileDataSetting getRestrictions() {
    // The first call starts the lazy chain, and later calls return the cached instance.
    return this.restrictionsProvider.get();
  }

  @Override
  public final WifiRestrictionsRepository getPolicy() {
    return this.policyProvider.get();
  }

  /**
   * Each adapter calls its module's getter on every get and turns a null into a
   * NullPointerException.
   */
  public static final class ContextProvider implements Provider {
    public final ContextModule2 appComponent;

    public ContextProvider(ContextModule2 contextModule) {
      this.appComponent = contextModule;
    }

    @Override
    public final Object get() {
      return Objects.requireNonNull(this.appComponent.getContext(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class DeviceInfoProvider implements Provider {
    public final DeviceInfoModule2 deviceComponent;

    public DeviceInfoProvider(DeviceInfoModule2 deviceModule) {
      this.deviceComponent = deviceModule;
    }

    @Override
    public final Object get() {
      return Objects.requireNonNull(this.deviceComponent.getDeviceInfo(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class BootInfoProvider implements Provider {
    public final BootInfoModule bootComponent;

    public BootInfoProvider(BootInfoModule bootInfoModule) {
      this.bootComponent = bootInfoModule;
    }

    @Override
    public final Object get() {
      return Objects.requireNonNull(this.bootComponent.getBootInfoRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Holds the four modules the constructor takes; its private constructor allows creation only
   * from inside RestrictionsComponent.
   */
  public static final class ComponentBuilder {
    public NetworkRestrictionsModule networkRestrictionsModule;

    public ContextModule2 contextModule;

    public BootInfoModule bootInfoModule;

    public DeviceInfoModule2 deviceModule;

    private ComponentBuilder() {}
  }
}
