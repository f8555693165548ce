package ru.nortezo.mcc.commands.command;

import dagger.MembersInjector;

import javax.inject.Provider;

import unnamed.SendNumberDetectionSmsUseCase;

/**
 * Assigns the single SendNumberDetectionSmsUseCase field of CommandSendSmsWithSimInfo.
 */
public final class CommandSendSmsWithSimInfo_MembersInjector implements MembersInjector<CommandSendSmsWithSimInfo> {
  private final Provider<SendNumberDetectionSmsUseCase> sendNumberDetectionSmsUseCaseProvider;

  public CommandSendSmsWithSimInfo_MembersInjector(
      Provider<SendNumberDetectionSmsUseCase> sendNumberDetectionSmsUseCaseProvider) {
    this.sendNumberDetectionSmsUseCaseProvider = sendNumberDetectionSmsUseCaseProvider;
  }

  public static MembersInjector<CommandSendSmsWithSimInfo> create(
      Provider<SendNumberDetectionSmsUseCase> sendNumberDetectionSmsUseCaseProvider) {
    return new CommandSendSmsWithSimInfo_MembersInjector(sendNumberDetectionSmsUseCaseProvider);
  }

  @Override
  public void injectMembers(CommandSendSmsWithSimInfo instance) {
    injectSendNumberDetectionSmsUseCase(instance, sendNumberDetectionSmsUseCaseProvider.get());
  }

  public static void injectSendNumberDetectionSmsUseCase(CommandSendSmsWithSimInfo instance,
      SendNumberDetectionSmsUseCase sendNumberDetectionSmsUseCase) {
    instance.sendNumberDetectionSmsUseCase = sendNumberDetectionSmsUseCase;
  }
}
