package unnamed;

import android.content.Context;

import java.util.Objects;

import javax.inject.Provider;

import ru.nortezo.mcc.log.domain.logger.Logger;

/**
 * One provider class serves two EnrollmentModule bindings of one dependency, chosen by id: 0 builds the user
 * agreement requester from a logger, 1 the logger from the context.
 */
public final class SingleDependencyProvider implements Provider {
  public final EnrollmentModule module;

  public final Provider firstProvider;

  public final int id;

  public SingleDependencyProvider(EnrollmentModule module, Provider firstProvider, int id) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.id = id;
  }

  @Override
  public final Object get() {
    switch (id) {
      case 0: {
        UserAgreementRequester instance = module.createUserAgreementRepository((Logger) firstProvider.get());
        Objects.requireNonNull(instance, "Cannot return null from a non-@Nullable @Provides method");
        return instance;
      }
      case 1: {
        Logger instance = module.createLogger((Context) firstProvider.get());
        Objects.requireNonNull(instance, "Cannot return null from a non-@Nullable @Provides method");
        return instance;
      }
      default:
        throw new AssertionError(id);
    }
  }
}
