package unnamed;

import java.util.Objects;

import javax.inject.Provider;

/**
 * The location settings resolution repository (id 8); NotificationComponent wraps it in DoubleCheck.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class SingleModuleProvider implements Provider {
  public final LocationProviderModule module;
  public final int id;

  public SingleModuleProvider(LocationProviderModule module, int id) {
    this.module = module;
    this.id = id;
  }

  @Override
  public Object get() {
    switch (id) {
      case 8:
        return Objects.requireNonNull(module.provideLocationSettingsResolutionRepository(), "Cannot return null from a non-@Nullable @Provides method");
      default:
        throw new AssertionError(id);
    }
  }
}
