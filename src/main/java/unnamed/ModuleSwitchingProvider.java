package unnamed;

import java.io.File;
import java.util.Objects;

import javax.inject.Provider;

import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory;

/**
 * Dispatches to one of the modules' two-argument provider methods, chosen by caseId (the merged
 * form of the modules' factories, as SwitchingProvider is). Case 13: the user agreement repository
 * over its direct-boot-aware settings factory and the internal files directory
 * (UserAgreementComponentImpl). Each get() calls the module again; the component memoizes it.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class ModuleSwitchingProvider implements Provider {
  public final Object module;

  public final Provider firstProvider;

  public final Provider secondProvider;

  public final int caseId;

  public ModuleSwitchingProvider(Object module, Provider firstProvider, Provider secondProvider, int caseId) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.caseId = caseId;
  }

  @Override
  public Object get() {
    switch (caseId) {
      case 13:
        return Objects.requireNonNull(((DirectBootModule) module).createUserAgreementRepository((DirectBootAwareLazyFactory) firstProvider.get(), (File) secondProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
      default:
        throw new AssertionError(caseId);
    }
  }
}
