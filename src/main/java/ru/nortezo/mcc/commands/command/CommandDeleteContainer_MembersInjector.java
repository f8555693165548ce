package ru.nortezo.mcc.commands.command;

import dagger.MembersInjector;

import javax.inject.Provider;

import unnamed.AsyncFlagChecker;
import unnamed.DestroyContainerUseCase;

/**
 * Dagger members injector for CommandDeleteContainer, filling destroyContainerUseCase and
 * updateAppInfoCacheUseCase by direct field assignment.
 */
public final class CommandDeleteContainer_MembersInjector implements MembersInjector<CommandDeleteContainer> {
  private final Provider<DestroyContainerUseCase> destroyContainerUseCaseProvider;

  /**
   * This provider supplies an AsyncFlagChecker for the field named updateAppInfoCacheUseCase. The
   * name and type follow the target class's declaration and must change there together.
   */
  private final Provider<AsyncFlagChecker> updateAppInfoCacheUseCaseProvider;

  public CommandDeleteContainer_MembersInjector(
      Provider<DestroyContainerUseCase> destroyContainerUseCaseProvider,
      Provider<AsyncFlagChecker> updateAppInfoCacheUseCaseProvider) {
    this.destroyContainerUseCaseProvider = destroyContainerUseCaseProvider;
    this.updateAppInfoCacheUseCaseProvider = updateAppInfoCacheUseCaseProvider;
  }

  public static MembersInjector<CommandDeleteContainer> create(
      Provider<DestroyContainerUseCase> destroyContainerUseCaseProvider,
      Provider<AsyncFlagChecker> updateAppInfoCacheUseCaseProvider) {
    return new CommandDeleteContainer_MembersInjector(destroyContainerUseCaseProvider, updateAppInfoCacheUseCaseProvider);
  }

  public static void injectDestroyContainerUseCase(CommandDeleteContainer instance,
      DestroyContainerUseCase destroyContainerUseCase) {
    instance.destroyContainerUseCase = destroyContainerUseCase;
  }

  public static void injectUpdateAppInfoCacheUseCase(CommandDeleteContainer instance,
      AsyncFlagChecker updateAppInfoCacheUseCase) {
    instance.updateAppInfoCacheUseCase = updateAppInfoCacheUseCase;
  }

  @Override
  public void injectMembers(CommandDeleteContainer instance) {
    // Each provider is queried once per injected instance.
    injectDestroyContainerUseCase(instance, destroyContainerUseCaseProvider.get());
    injectUpdateAppInfoCacheUseCase(instance, updateAppInfoCacheUseCaseProvider.get());
  }
}
