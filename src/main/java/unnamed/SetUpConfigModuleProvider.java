package unnamed;

import java.util.Objects;

import javax.inject.Provider;

/**
 * SetUpModule's binding 14 over two dependencies: the set-up's initial monitor config step (fetch, then keep
 * for the enrolment), SetUpModule.createFetchInitialMonitorConfigUseCase.
 */
public final class SetUpConfigModuleProvider implements Provider {
  public final SetUpModule module;

  public final Provider firstProvider;

  public final Provider secondProvider;

  public final int id;

  public SetUpConfigModuleProvider(SetUpModule module, Provider firstProvider, Provider secondProvider, int id) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.id = id;
  }

  @Override
  public final Object get() {
    switch (id) {
      case 14: {
        SetUpInitialMonitorConfigUseCase instance = module.createFetchInitialMonitorConfigUseCase((FetchInitialMonitorConfigUseCase) firstProvider.get(), (SetInitialMonitorConfigForUserSetUpUseCase) secondProvider.get());
        Objects.requireNonNull(instance, "Cannot return null from a non-@Nullable @Provides method");
        return instance;
      }
      default:
        throw new AssertionError(id);
    }
  }
}
