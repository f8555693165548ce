/*
 * Serves three dependency bindings from one provider class, chosen by id: each get pulls two
 * values from contextProvider and paramsProvider, casts them to the types that id expects and
 * calls the matching AppManagementModule factory. Nothing is cached here, so every get calls the
 * module method again. A null from the module becomes a NullPointerException with the standard
 * message.
 */
package unnamed;

import android.content.Context;

import java.util.Objects;

import javax.inject.Provider;

public final class ModuleProvider4 implements Provider {
  public final AppManagementModule module;
  public final Provider contextProvider;
  public final Provider paramsProvider;
  public final int id;

  public ModuleProvider4(
      AppManagementModule module,
      Provider contextProvider,
      Provider paramsProvider, int id) {
    this.id = id;
    this.module = module;
    this.contextProvider = contextProvider;
    this.paramsProvider = paramsProvider;
  }

  @Override
  public final Object get() {
    // Ids 0 and 1 read the providers as Context and KnoxInfo, every other id as the download URL
    // use case and the APK repository. The providers passed must match the id.
    switch (id) {
      case 0: {
        AppStateSupervisor appStateSupervisor =
            module.provideKnoxAppStateSupervisor((Context) contextProvider.get(), (KnoxInfo) paramsProvider.get());
        Objects.requireNonNull(appStateSupervisor, "Cannot return null from a non-@Nullable @Provides method");
        return appStateSupervisor;
      }
      case 1: {
        ComponentStateController componentStateSupervisor = module.provideComponentStateSupervisor(
            (Context) contextProvider.get(), (KnoxInfo) paramsProvider.get());
        Objects.requireNonNull(componentStateSupervisor, "Cannot return null from a non-@Nullable @Provides method");
        return componentStateSupervisor;
      }
      // Reached by any id other than 0 and 1, including negative or unknown ones; providers of the
      // wrong kind then fail with ClassCastException at the casts.
      default: {
        RuleConsumer useCase = module.provideMaybeDeleteApkUseCase(
            (GetApkDownloadUrlByAppRuleUseCase) contextProvider.get(), (ApkRepository) paramsProvider.get());
        Objects.requireNonNull(useCase, "Cannot return null from a non-@Nullable @Provides method");
        return useCase;
      }
    }
  }
}
