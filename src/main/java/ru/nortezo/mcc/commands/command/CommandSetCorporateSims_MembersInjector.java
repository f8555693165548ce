package ru.nortezo.mcc.commands.command;

import dagger.MembersInjector;

import javax.inject.Provider;

import unnamed.SimCardStore;

/**
 * Assigns the SimCardStore field of CommandSetCorporateSims. Only the provider is held, so
 * nothing is resolved until injectMembers runs.
 */
public final class CommandSetCorporateSims_MembersInjector implements MembersInjector<CommandSetCorporateSims> {
  private final Provider<SimCardStore> simSettingsRepositoryProvider;

  public CommandSetCorporateSims_MembersInjector(
      Provider<SimCardStore> simSettingsRepositoryProvider) {
    this.simSettingsRepositoryProvider = simSettingsRepositoryProvider;
  }

  public static MembersInjector<CommandSetCorporateSims> create(
      Provider<SimCardStore> simSettingsRepositoryProvider) {
    return new CommandSetCorporateSims_MembersInjector(simSettingsRepositoryProvider);
  }

  /**
   * The provider is queried on every call. Injecting the same command twice replaces the field.
   */
  @Override
  public void injectMembers(CommandSetCorporateSims instance) {
    injectSimSettingsRepository(instance, simSettingsRepositoryProvider.get());
  }

  public static void injectSimSettingsRepository(CommandSetCorporateSims instance,
      SimCardStore simSettingsRepository) {
    instance.simSettingsRepository = simSettingsRepository;
  }
}
