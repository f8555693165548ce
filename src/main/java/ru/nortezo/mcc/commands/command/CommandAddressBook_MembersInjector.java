package ru.nortezo.mcc.commands.command;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.nortezo.mcc.configuration.domain.repository.MonitorConfigRepository;

/**
 * Dagger injector for CommandAddressBook. The constructor's inject(this) call sets
 * monitorConfigRepository before fromStream reads the kit id.
 */
public final class CommandAddressBook_MembersInjector implements MembersInjector<CommandAddressBook> {
  private final Provider<MonitorConfigRepository> monitorConfigRepositoryProvider;

  public CommandAddressBook_MembersInjector(
      Provider<MonitorConfigRepository> monitorConfigRepositoryProvider) {
    this.monitorConfigRepositoryProvider = monitorConfigRepositoryProvider;
  }

  public static MembersInjector<CommandAddressBook> create(
      Provider<MonitorConfigRepository> monitorConfigRepositoryProvider) {
    return new CommandAddressBook_MembersInjector(monitorConfigRepositoryProvider);
  }

  @Override
  public void injectMembers(CommandAddressBook instance) {
    injectMonitorConfigRepository(instance, monitorConfigRepositoryProvider.get());
  }

  public static void injectMonitorConfigRepository(
      CommandAddressBook instance, MonitorConfigRepository monitorConfigRepository) {
    instance.monitorConfigRepository = monitorConfigRepository;
  }
}
