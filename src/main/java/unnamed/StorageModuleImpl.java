/*
 * Component that builds hardware objects from a DeviceModule and a component supplying a Context.
 * createBackend assembles an AyyaHardwareSupervisor from that Context and the module's
 * switch-state mapper. provideStore wraps a backend in a HardwareEnabler, and provideCache wraps
 * one in a CheckAyyaAvailabilityUseCase.
 */
package unnamed;

import android.content.Context;

import java.util.Objects;

public final class StorageModuleImpl implements HardwareComponent {
  public final DeviceModule module;

  public final ContextModule2 component;

  public StorageModuleImpl(DeviceModule module, ContextModule2 component) {
    this.module = module;
    this.component = component;
  }

  /**
   * Nothing is cached, so provideStore and provideCache each trigger their own
   * provideAyyaHardwareSupervisor call.
   */
  public final AyyaHardwareSupervisor createBackend() {
    Context context = component.getContext();
    // A missing Context fails before the module is asked for anything.
    Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
    // The mapper is requested anew on every createBackend call.
    SwitchStateMapper<String> mapper = module.provideSwitchStateMapper();
    Objects.requireNonNull(mapper, "Cannot return null from a non-@Nullable @Provides method");
    // Every provide method result is null-checked, so a module returning null surfaces here with a
    // NullPointerException.
    AyyaHardwareSupervisor supervisor = module.provideAyyaHardwareSupervisor(context, mapper);
    Objects.requireNonNull(supervisor, "Cannot return null from a non-@Nullable @Provides method");
    return supervisor;
  }

  @Override
  public final HardwareEnabler provideStore() {
    // createBackend runs during this call, so a failure while building the backend propagates out
    // of provideStore.
    HardwareEnabler enabler = module.provideHardwareEnabler(createBackend());
    Objects.requireNonNull(enabler, "Cannot return null from a non-@Nullable @Provides method");
    return enabler;
  }

  @Override
  public final CheckAyyaAvailabilityUseCase provideCache() {
    CheckAyyaAvailabilityUseCase useCase = module.provideHardwareReadinessChecker(createBackend());
    Objects.requireNonNull(useCase, "Cannot return null from a non-@Nullable @Provides method");
    return useCase;
  }

  public static final class Builder {
    public DeviceModule module;

    public ContextModule2 component;

    private Builder() {
    }
  }
}
