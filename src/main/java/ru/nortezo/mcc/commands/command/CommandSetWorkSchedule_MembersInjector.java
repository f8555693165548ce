/*
 * Holds a provider of SetNormalizedWorkIntervalsUseCase and writes its value into the matching
 * field of a CommandSetWorkSchedule. create and the constructor only store the provider.
 */
package ru.nortezo.mcc.commands.command;

import dagger.MembersInjector;

import javax.inject.Provider;

import unnamed.SetNormalizedWorkIntervalsUseCase;

public final class CommandSetWorkSchedule_MembersInjector implements MembersInjector<CommandSetWorkSchedule> {
  private final Provider<SetNormalizedWorkIntervalsUseCase> setNormalizedWorkIntervalsUseCaseProvider;

  public CommandSetWorkSchedule_MembersInjector(
      Provider<SetNormalizedWorkIntervalsUseCase> setNormalizedWorkIntervalsUseCaseProvider) {
    this.setNormalizedWorkIntervalsUseCaseProvider = setNormalizedWorkIntervalsUseCaseProvider;
  }

  public static MembersInjector<CommandSetWorkSchedule> create(
      Provider<SetNormalizedWorkIntervalsUseCase> setNormalizedWorkIntervalsUseCaseProvider) {
    return new CommandSetWorkSchedule_MembersInjector(setNormalizedWorkIntervalsUseCaseProvider);
  }

  @Override
  public void injectMembers(CommandSetWorkSchedule instance) {
    // One value is taken from the provider per call. Injecting the same command again replaces the
    // field with whatever the provider returns next.
    injectSetNormalizedWorkIntervalsUseCase(instance, setNormalizedWorkIntervalsUseCaseProvider.get());
  }

  /**
   * Public and static so injection code can set the field without building an injector.
   */
  public static void injectSetNormalizedWorkIntervalsUseCase(CommandSetWorkSchedule instance,
      SetNormalizedWorkIntervalsUseCase setNormalizedWorkIntervalsUseCase) {
    instance.setNormalizedWorkIntervalsUseCase = setNormalizedWorkIntervalsUseCase;
  }
}
