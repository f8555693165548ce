/*
 * A javax.inject.Provider that, by id, calls one of two EnrollmentModule factory methods with the
 * values of its two providers. It rejects a null result with a NullPointerException. Each get call
 * invokes the module again.
 */
package unnamed;

import java.util.Objects;

import javax.inject.Provider;

import ru.nortezo.mcc.admin.domain.repository.AdminExtrasRepository;
import ru.nortezo.mcc.log.domain.logger.Logger;

public final class SwitchingProvider3 implements Provider {
  public final EnrollmentModule module;

  public final int id;

  public SwitchingProvider3(EnrollmentModule module, Provider firstProvider, Provider secondProvider, int id) {
    this.id = id;
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  public final Provider firstProvider;

  public final Provider secondProvider;

  @Override
  public final Object get() {
    // id 0 needs a Logger and an AdminExtrasRepository. Any other id needs a
    // UserAgreementRequester and a UserAgreementRepository, so the providers must match the chosen
    // id or the casts throw.
    switch (id) {
      case 0: {
        EnrollmentConfigRepository instance = module.createEnrollmentConfigRepository(((Logger) firstProvider.get()), ((AdminExtrasRepository) secondProvider.get()));
        Objects.requireNonNull(instance, "Cannot return null from a non-@Nullable @Provides method");
        return instance;
      }
      default: {
        FetchUserAgreementTask instance = module.createFetchUserAgreementTask(((UserAgreementRequester) firstProvider.get()), ((UserAgreementRepository) secondProvider.get()));
        Objects.requireNonNull(instance, "Cannot return null from a non-@Nullable @Provides method");
        return instance;
      }
    }
  }
}
