package ru.nortezo.mcc.commands.command;

import dagger.MembersInjector;

import javax.inject.Provider;

import unnamed.AutoUpdateRepository;

/**
 * Dagger members injector that sets CommandDisable's autoUpdateRepository. That field must stay
 * non-private for the direct assignment.
 */
public final class CommandDisable_MembersInjector implements MembersInjector<CommandDisable> {
  private final Provider<AutoUpdateRepository> autoUpdateRepositoryProvider;

  public CommandDisable_MembersInjector(
      Provider<AutoUpdateRepository> autoUpdateRepositoryProvider) {
    this.autoUpdateRepositoryProvider = autoUpdateRepositoryProvider;
  }

  public static MembersInjector<CommandDisable> create(
      Provider<AutoUpdateRepository> autoUpdateRepositoryProvider) {
    return new CommandDisable_MembersInjector(autoUpdateRepositoryProvider);
  }

  public static void injectAutoUpdateRepository(CommandDisable instance,
      AutoUpdateRepository autoUpdateRepository) {
    instance.autoUpdateRepository = autoUpdateRepository;
  }

  @Override
  public void injectMembers(CommandDisable instance) {
    // The repository is taken from its provider on each injection.
    injectAutoUpdateRepository(instance, autoUpdateRepositoryProvider.get());
  }
}
