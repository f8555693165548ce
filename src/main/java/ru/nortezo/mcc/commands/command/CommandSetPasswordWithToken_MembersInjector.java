/*
 * Fills the monitorInfo and resetPasswordUseCase fields of a CommandSetPasswordWithToken from two
 * Dagger providers. create wraps the providers in an injector. Its injectMembers asks each
 * provider for a value and hands it to a static setter. The setters are public and static, so they
 * can also be called without an injector instance.
 */
package ru.nortezo.mcc.commands.command;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.nortezo.mcc.info.domain.MonitorInfo;

import unnamed.ResetPasswordUseCase;

public final class CommandSetPasswordWithToken_MembersInjector implements MembersInjector<CommandSetPasswordWithToken> {
  private final Provider<MonitorInfo> monitorInfoProvider;

  private final Provider<ResetPasswordUseCase> resetPasswordUseCaseProvider;

  public CommandSetPasswordWithToken_MembersInjector(Provider<MonitorInfo> monitorInfoProvider,
      Provider<ResetPasswordUseCase> resetPasswordUseCaseProvider) {
    this.monitorInfoProvider = monitorInfoProvider;
    this.resetPasswordUseCaseProvider = resetPasswordUseCaseProvider;
  }

  public static MembersInjector<CommandSetPasswordWithToken> create(
      Provider<MonitorInfo> monitorInfoProvider,
      Provider<ResetPasswordUseCase> resetPasswordUseCaseProvider) {
    return new CommandSetPasswordWithToken_MembersInjector(monitorInfoProvider, resetPasswordUseCaseProvider);
  }

  @Override
  public void injectMembers(CommandSetPasswordWithToken instance) {
    // Both providers are queried on every call, in this order. Whether two commands share one
    // instance therefore depends on each provider's binding.
    injectMonitorInfo(instance, monitorInfoProvider.get());
    injectResetPasswordUseCase(instance, resetPasswordUseCaseProvider.get());
  }

  public static void injectMonitorInfo(CommandSetPasswordWithToken instance,
      MonitorInfo monitorInfo) {
    instance.monitorInfo = monitorInfo;
  }

  public static void injectResetPasswordUseCase(CommandSetPasswordWithToken instance,
      ResetPasswordUseCase resetPasswordUseCase) {
    instance.resetPasswordUseCase = resetPasswordUseCase;
  }
}
