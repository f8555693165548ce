package unnamed;

import android.content.Context;

import java.util.Objects;

/**
 * Builds hardware objects from a module plus a context taken from another component.
 */
public final class StorageModuleImpl implements StorageProvider {
  public final PublicModule module;

  public final ContextModule2 component;

  public StorageModuleImpl(PublicModule module, ContextModule2 component) {
    this.module = module;
    this.component = component;
  }

  /**
   * Nothing is cached, so provideStore and provideCache each trigger their own
   * createHardwareSupervisor call.
   */
  public final HardwareSupervisor createBackend() {
    Context context = component.getContext();
    // The context must be non-null and is checked before the module sees it.
    Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
    HardwareMapper mapper = module.createMapper();
    Objects.requireNonNull(mapper, "Cannot return null from a non-@Nullable @Provides method");
    HardwareSupervisor supervisor = module.createHardwareSupervisor(context, mapper);
    Objects.requireNonNull(supervisor, "Cannot return null from a non-@Nullable @Provides method");
    return supervisor;
  }

  @Override
  public final HardwareEnabler provideStore() {
    HardwareEnabler enabler = module.createSupervisorController(createBackend());
    Objects.requireNonNull(enabler, "Cannot return null from a non-@Nullable @Provides method");
    return enabler;
  }

  @Override
  public final CheckHardwareAvailabilityUseCase provideCache() {
    CheckHardwareAvailabilityUseCase useCase = module.createSupervisorWatcher(createBackend());
    Objects.requireNonNull(useCase, "Cannot return null from a non-@Nullable @Provides method");
    return useCase;
  }

  public static final class Builder {
    public PublicModule module;

    public ContextModule2 component;

    private Builder() {
    }
  }
}
