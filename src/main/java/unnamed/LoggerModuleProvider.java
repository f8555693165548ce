package unnamed;

import android.content.Context;

import java.util.Objects;

import javax.inject.Provider;

import ru.nortezo.mcc.log.domain.logger.Logger;

/** SetUpModule's binding 19 over the context: SetUpModule.provideLogger. */
public final class LoggerModuleProvider implements Provider {
  public final SetUpModule module;

  public final Provider contextProvider;

  public final int id;

  public LoggerModuleProvider(SetUpModule module, Provider contextProvider, int id) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.id = id;
  }

  @Override
  public final Object get() {
    switch (id) {
      case 19: {
        Logger instance = module.provideLogger((Context) contextProvider.get());
        Objects.requireNonNull(instance, "Cannot return null from a non-@Nullable @Provides method");
        return instance;
      }
      default:
        throw new AssertionError(id);
    }
  }
}
