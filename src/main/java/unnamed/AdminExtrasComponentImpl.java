package unnamed;

import dagger.internal.DoubleCheck;

import java.util.Objects;

import javax.inject.Provider;

import ru.nortezo.mcc.admin.domain.repository.AdminExtrasRepository;
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class AdminExtrasComponentImpl implements AdminExtrasComponent {
  public final AdminExtrasModule adminExtrasModule;

  public AdminExtrasComponentImpl.ContextProvider contextProvider;

  public AdminExtrasComponentImpl.DeviceInfoProvider deviceInfoProvider;

  public AdminExtrasComponentImpl.BootInfoRepositoryProvider bootInfoRepositoryProvider;

  public Provider<DirectBootAwareLazyFactory<AdminExtrasDataSource>> directBootAwareLazyFactoryProvider;

  public Provider<AdminExtrasRepository> adminExtrasRepositoryProvider;

  public AdminExtrasComponentImpl(AdminExtrasModule adminExtrasModuleParam,
      ContextModule2 contextModuleComponentParam, BootInfoModule bootInfoModuleComponentParam,
      DeviceInfoModule2 deviceInfoModuleComponentParam) {

    this.adminExtrasModule = adminExtrasModuleParam;
    // Argument order differs from the constructor's, with device info before boot info; the
    // modules still reach the matching parameters.
    initialize(adminExtrasModuleParam, contextModuleComponentParam, deviceInfoModuleComponentParam, bootInfoModuleComponentParam);

  }

  @SuppressWarnings("unchecked")
  private void initialize(final AdminExtrasModule adminExtrasModuleParam,
      final ContextModule2 contextModuleComponentParam,
      final DeviceInfoModule2 deviceInfoModuleComponentParam,
      final BootInfoModule bootInfoModuleComponentParam) {

    // These three adapt the component modules to Provider for the providers built below.
    this.contextProvider = new AdminExtrasComponentImpl.ContextProvider(contextModuleComponentParam);
    this.deviceInfoProvider = new AdminExtrasComponentImpl.DeviceInfoProvider(deviceInfoModuleComponentParam);
    this.bootInfoRepositoryProvider = new AdminExtrasComponentImpl.BootInfoRepositoryProvider(bootInfoModuleComponentParam);
    // Memoized, so every dependant shares whatever the first get() produced.
    this.directBootAwareLazyFactoryProvider = DoubleCheck.provider(new SwitchingProvider2(adminExtrasModuleParam, contextProvider, deviceInfoProvider, bootInfoRepositoryProvider, 0));
    // Reads directBootAwareLazyFactoryProvider, so this line must stay after the one that assigns
    // it, or it would capture null.
    this.adminExtrasRepositoryProvider = DoubleCheck.provider(new ProcessedProvider(adminExtrasModuleParam, directBootAwareLazyFactoryProvider, 3));
  }

  @Override
  public AdminExtrasMapper getMapper() {
    // Not cached: each call asks the module for a new strategy mapper and a new mapper. A null
    // from either throws NullPointerException.
    return Objects.requireNonNull(adminExtrasModule.provideAdminExtrasMapper(Objects.requireNonNull(adminExtrasModule.provideDeviceManagementStrategyMap(), "Cannot return null from a non-@Nullable @Provides method")), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public DeviceManagementStrategyMap getSettings() {
    // Also uncached; each call goes back to the module.
    return Objects.requireNonNull(adminExtrasModule.provideDeviceManagementStrategyMap(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AdminExtrasRepository getAdminExtrasRepository() {
    // Goes through the memoized provider built in initialize instead of calling the module
    // directly.
    return adminExtrasRepositoryProvider.get();
  }

  // Holds the same four modules the constructor takes. Its constructor is private, so only this
  // class can create it.
  public static final class Builder {
    public AdminExtrasModule adminExtrasModule;

    public ContextModule2 contextModuleComponent;

    public BootInfoModule bootInfoModuleComponent;

    public DeviceInfoModule2 deviceInfoModuleComponent;

    private Builder() {
    }
  }

  // Turns a null context into NullPointerException, so dependants never receive null.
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

  // Same null rule as ContextProvider, applied to device info.
  public static final class DeviceInfoProvider implements Provider {
    public final DeviceInfoModule2 deviceInfoModuleComponent;

    public DeviceInfoProvider(DeviceInfoModule2 deviceInfoModuleComponent) {
      this.deviceInfoModuleComponent = deviceInfoModuleComponent;
    }

    @Override
    public Object get() {
      return Objects.requireNonNull(deviceInfoModuleComponent.getDeviceInfo(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // Same null rule, applied to the boot info repository.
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
