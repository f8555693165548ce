package unnamed;

import java.util.Objects;

import javax.inject.Provider;

/** SetUpModule's binding 6, with no dependency: the set-up config mapper (SetUpModule.provideUiMapper). */
public final class ProvidersModuleProvider implements Provider {
  public final SetUpModule module;

  public final int id;

  public ProvidersModuleProvider(SetUpModule module, int id) {
    this.module = module;
    this.id = id;
  }

  @Override
  public final Object get() {
    switch (id) {
      case 6: {
        SetUpConfigHandler instance = module.provideUiMapper();
        Objects.requireNonNull(instance, "Cannot return null from a non-@Nullable @Provides method");
        return instance;
      }
      default:
        throw new AssertionError(id);
    }
  }
}
