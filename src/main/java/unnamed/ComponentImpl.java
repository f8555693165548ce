/*
 * Assembles inventory update use cases. The inventory module's factory methods build each one from
 * dependencies fetched from the other held components. Every fetched dependency and every built
 * use case goes through Objects.requireNonNull, so the first null throws NullPointerException with
 * the given message. getInventoryUpdater sits on top and calls the seven per-area getters, so one
 * call builds the whole set. Nothing is cached: every getter call queries the components and the
 * module again.
 */
package unnamed;

import java.util.Objects;

public final class ComponentImpl implements IdentityModule {
  /**
   * Source components that the getters read on every call; the constructor only stores them.
   */
  public final ScheduleModule parentComponent;

  public final ComponentProvider appComponent;

  public final LogModule coreComponent;

  public final StateModule networkComponent;

  public final DeviceInfoModule2 deviceComponent;

  public final PnModule infoComponent;

  /**
   * Factory for every use case returned here, including the roaming mapper that the SIM updater
   * needs.
   */
  public final InventoryModule inventoryModule;

  public ComponentImpl(InventoryModule provideDispatcher, PnModule infoComponent,
      DeviceInfoModule2 deviceComponent, StateModule networkComponent,
      ScheduleModule parentComponent, LogModule coreComponent, ComponentProvider appComponent) {

    this.parentComponent = parentComponent;
    this.appComponent = appComponent;
    this.coreComponent = coreComponent;
    this.networkComponent = networkComponent;
    this.deviceComponent = deviceComponent;
    this.infoComponent = infoComponent;
    // The parameter named provideDispatcher is the inventory module. The other arguments arrive in
    // a different order from the fields, but each is stored under its matching type.
    this.inventoryModule = provideDispatcher;
  }

  @Override
  public UpdateInventoryUseCase getInventoryUpdater() {
    // Arguments are positional: the password, SIM, advanced device, location, Knox, kiosk and
    // security patch updaters, in that order. Reordering the calls changes which slot each updater
    // fills.
    return Objects.requireNonNull(inventoryModule.createInventoryUpdater(getPasswordInfoUpdater(), getSimInfoUpdater(), getAdvancedDeviceInfoUpdater(), getLocationInfoUpdater(), getKnoxPrivilegeInfoUpdater(), getKioskScreenLockInfoUpdater(), getSecurityPatchInfoUpdater()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public UpdateSimInfoInventoryUseCase getSimInfoUpdater() {
    // The roaming mapper comes from the inventory module itself, while the SIM card use case and
    // the roaming provider come from the app component.
    return Objects.requireNonNull(inventoryModule.createSimInfoUpdater(Objects.requireNonNull(appComponent.getSimCardInfoUseCase(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(infoComponent.getDeviceInfoListener(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(appComponent.getRoamingProvider(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(inventoryModule.createRoamingToInventoryMapper(), "Cannot return null from a non-@Nullable @Provides method")), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public UpdatePasswordInventoryInfoUseCase getPasswordInfoUpdater() {
    // Both password inputs come from the parent component; like every per-area getter, this one
    // also hands the device info listener to the module.
    return Objects.requireNonNull(inventoryModule.createPasswordInfoUpdater(Objects.requireNonNull(parentComponent.provideCredentialsHolder(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(parentComponent.provideInfoHolder(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(infoComponent.getDeviceInfoListener(), "Cannot return null from a non-@Nullable component method")), "Cannot return null from a non-@Nullable @Provides method");
  }

  public UpdateSimNetworkInventoryUseCase getAdvancedDeviceInfoUpdater() {
    return Objects.requireNonNull(inventoryModule.createAdvancedDeviceInfoUpdater(Objects.requireNonNull(deviceComponent.getAdvancedDeviceInfo(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(infoComponent.getDeviceInfoListener(), "Cannot return null from a non-@Nullable component method")), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public UpdateLocationInfoInventoryUseCase getLocationInfoUpdater() {
    // The location policy and repository both come from the network component, so a null from
    // either one stops the build.
    return Objects.requireNonNull(inventoryModule.createLocationInfoUpdater(Objects.requireNonNull(networkComponent.getLocationStatePolicy(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(networkComponent.getLocationInfoRepository(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(infoComponent.getDeviceInfoListener(), "Cannot return null from a non-@Nullable component method")), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public UpdateKnoxPrivilegeInfoUseCase getKnoxPrivilegeInfoUpdater() {
    return Objects.requireNonNull(inventoryModule.createKnoxPrivilegeInfoUpdater(Objects.requireNonNull(deviceComponent.getKnoxInfo(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(infoComponent.getDeviceInfoListener(), "Cannot return null from a non-@Nullable component method")), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public UpdateKioskInfoUseCase getKioskScreenLockInfoUpdater() {
    return Objects.requireNonNull(inventoryModule.createKioskScreenLockInfoUpdater(Objects.requireNonNull(coreComponent.kioskScreenLockChecker(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(infoComponent.getDeviceInfoListener(), "Cannot return null from a non-@Nullable component method")), "Cannot return null from a non-@Nullable @Provides method");
  }

  public UpdateSecurityPatchInfoUseCase getSecurityPatchInfoUpdater() {
    // Security patch info needs two values from the device component, monitor info and advanced
    // device info, plus the device info listener.
    return Objects.requireNonNull(inventoryModule.createSecurityPatchInfoUpdater(Objects.requireNonNull(deviceComponent.getMonitorInfo(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(deviceComponent.getAdvancedDeviceInfo(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(infoComponent.getDeviceInfoListener(), "Cannot return null from a non-@Nullable component method")), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Holds one field per dependency, matching the constructor's parameter types.
   */
  public static final class Builder {
    public InventoryModule inventoryModule;

    public PnModule pnModule;

    public DeviceInfoModule2 deviceModule;

    public StateModule stateModule;

    public ScheduleModule scheduleModule;

    public LogModule logModule;

    public ComponentProvider componentProvider;

    private Builder() {
    }
  }
}
