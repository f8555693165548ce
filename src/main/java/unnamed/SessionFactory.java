/*
 * Assembles the status supervisor from a context, from device info supplied by another component,
 * and from two mappers made by the module factory. Nothing is cached, so each call to
 * getStatusTracker rebuilds the whole chain.
 */
package unnamed;

import java.util.Objects;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class SessionFactory implements OtaUpdateComponent {
  public final DeviceInfoModule moduleFactory;

  public final ContextModule2 contextModuleComponent;

  public final DeviceInfoModule2 deviceComponent;

  public SessionFactory(DeviceInfoModule moduleFactoryParam,
      ContextModule2 contextModuleComponentParam, DeviceInfoModule2 deviceComponentParam) {
    this.moduleFactory = moduleFactoryParam;
    this.contextModuleComponent = contextModuleComponentParam;
    this.deviceComponent = deviceComponentParam;

  }

  @Override
  public OtaUpdatePolicySupervisor getStatusTracker() {
    // Calls deviceComponent.getDeviceInfo three times: once for the freeze-period mapper, once for
    // the mapper built on it, and once for the status source itself. Each value and each created
    // object is null-checked, and a null throws NullPointerException with the quoted message.
    return Objects.requireNonNull(moduleFactory.createDeviceStatusSource(
        Objects.requireNonNull(contextModuleComponent.getContext(), "Cannot return null from a non-@Nullable component method"),
        Objects.requireNonNull(moduleFactory.createMapper(
            Objects.requireNonNull(deviceComponent.getDeviceInfo(), "Cannot return null from a non-@Nullable component method"),
            Objects.requireNonNull(moduleFactory.createFreezePeriodMapper(
                Objects.requireNonNull(deviceComponent.getDeviceInfo(), "Cannot return null from a non-@Nullable component method")),
                "Cannot return null from a non-@Nullable @Provides method")),
            "Cannot return null from a non-@Nullable @Provides method"),
        Objects.requireNonNull(deviceComponent.getDeviceInfo(), "Cannot return null from a non-@Nullable component method")),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static final class Builder {
    public DeviceInfoModule moduleFactory;

    public ContextModule2 contextModuleComponent;

    public DeviceInfoModule2 deviceComponent;

    private Builder() {
    }
  }
}
