/*
 * Does for CommandSetPassword what the token variant does for its command. Each injectMembers call
 * takes one MonitorInfo and one ResetPasswordUseCase from the stored providers and writes them
 * into the command's fields through the static setters.
 */
package ru.nortezo.mcc.commands.command;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.nortezo.mcc.info.domain.MonitorInfo;

import unnamed.ResetPasswordUseCase;

public final class CommandSetPassword_MembersInjector implements MembersInjector<CommandSetPassword> {
  private final Provider<MonitorInfo> monitorInfoProvider;

  private final Provider<ResetPasswordUseCase> resetPasswordUseCaseProvider;

  public CommandSetPassword_MembersInjector(Provider<MonitorInfo> monitorInfoProvider,
      Provider<ResetPasswordUseCase> resetPasswordUseCaseProvider) {
    this.monitorInfoProvider = monitorInfoProvider;
    this.resetPasswordUseCaseProvider = resetPasswordUseCaseProvider;
  }

  public static MembersInjector<CommandSetPassword> create(
      Provider<MonitorInfo> monitorInfoProvider,
      Provider<ResetPasswordUseCase> resetPasswordUseCaseProvider) {
    return new CommandSetPassword_MembersInjector(monitorInfoProvider, resetPasswordUseCaseProvider);
  }

  @Override
  public void injectMembers(CommandSetPassword instance) {
    // monitorInfo is set before resetPasswordUseCase, so a provider that throws on the second call
    // leaves the first field already assigned.
    injectMonitorInfo(instance, monitorInfoProvider.get());
    injectResetPasswordUseCase(instance, resetPasswordUseCaseProvider.get());
  }

  /**
   * Writes the field directly, so the field must be reachable from this package; a null argument
   * is stored as is.
   */
  public static void injectMonitorInfo(CommandSetPassword instance, MonitorInfo monitorInfo) {
    instance.monitorInfo = monitorInfo;
  }

  public static void injectResetPasswordUseCase(CommandSetPassword instance,
      ResetPasswordUseCase resetPasswordUseCase) {
    instance.resetPasswordUseCase = resetPasswordUseCase;
  }
}
