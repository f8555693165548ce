package unnamed;

import java.util.Objects;

import javax.inject.Provider;

/**
 * The location info repository (id 9); NotificationComponent wraps it in DoubleCheck.
 */
@SuppressWarnings({"rawtypes"})
public final class ModuleInstanceProvider implements Provider {
  public final LocationProviderModule module;
  public final int id;

  public ModuleInstanceProvider(LocationProviderModule module, int id) {
    this.module = module;
    this.id = id;
  }

  @Override
  public Object get() {
    if (id != 9) {
      throw new AssertionError(id);
    }
    return Objects.requireNonNull(module.providesLocationInfoRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
