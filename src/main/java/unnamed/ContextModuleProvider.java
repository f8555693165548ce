package unnamed;

import android.content.Context;

import java.util.Objects;

import javax.inject.Provider;

/** SetUpModule's binding 20 over the context: SetUpModule.provideGetUserSetUpCaptionTask. */
public final class ContextModuleProvider implements Provider {
  public final SetUpModule module;

  public final Provider contextProvider;

  public final int id;

  public ContextModuleProvider(SetUpModule module, Provider contextProvider, int id) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.id = id;
  }

  @Override
  public final Object get() {
    switch (id) {
      case 20: {
        UserSetUpCaptionProvider instance = module.provideGetUserSetUpCaptionTask((Context) contextProvider.get());
        Objects.requireNonNull(instance, "Cannot return null from a non-@Nullable @Provides method");
        return instance;
      }
      default:
        throw new AssertionError(id);
    }
  }
}
