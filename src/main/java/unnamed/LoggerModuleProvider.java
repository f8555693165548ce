package unnamed;

import android.content.Context;

import java.util.Objects;

import javax.inject.Provider;

import ru.nortezo.mcc.log.domain.logger.Logger;

/** ProvidersModule2's binding 19 over the context: ProvidersModule2.provideLogger. */
public final class LoggerModuleProvider implements Provider {
  public final ProvidersModule2 module;

  public final Provider contextProvider;

  public final int id;

  public LoggerModuleProvider(ProvidersModule2 module, Provider contextProvider, int id) {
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
