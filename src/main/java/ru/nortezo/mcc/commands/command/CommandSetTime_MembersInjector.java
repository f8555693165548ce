/*
 * Supplies the single SetDeviceTimeUseCase dependency of a CommandSetTime. create keeps the
 * provider, and each injectMembers call takes a value from it and stores it through the static
 * setter.
 */
package ru.nortezo.mcc.commands.command;

import dagger.MembersInjector;

import javax.inject.Provider;

import unnamed.SetDeviceTimeUseCase;

public final class CommandSetTime_MembersInjector implements MembersInjector<CommandSetTime> {
  private final Provider<SetDeviceTimeUseCase> setDeviceTimeUseCaseProvider;

  public CommandSetTime_MembersInjector(
      Provider<SetDeviceTimeUseCase> setDeviceTimeUseCaseProvider) {
    this.setDeviceTimeUseCaseProvider = setDeviceTimeUseCaseProvider;
  }

  public static MembersInjector<CommandSetTime> create(
      Provider<SetDeviceTimeUseCase> setDeviceTimeUseCaseProvider) {
    return new CommandSetTime_MembersInjector(setDeviceTimeUseCaseProvider);
  }

  @Override
  public void injectMembers(CommandSetTime instance) {
    // Nothing is cached here, so injecting the same command twice queries the provider twice.
    injectSetDeviceTimeUseCase(instance, setDeviceTimeUseCaseProvider.get());
  }

  public static void injectSetDeviceTimeUseCase(CommandSetTime instance,
      SetDeviceTimeUseCase setDeviceTimeUseCase) {
    instance.setDeviceTimeUseCase = setDeviceTimeUseCase;
  }
}
