package ru.nortezo.mcc.commands.command;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.nortezo.mcc.info.domain.MonitorInfo;

import unnamed.CheckIsAppInstalledUseCase;

/**
 * Dagger members injector for CommandIncomingMessage. It sets context, checkIsAppInstalledUseCase
 * and monitorInfo by direct assignment, so those fields must stay non-private.
 */
public final class CommandIncomingMessage_MembersInjector implements MembersInjector<CommandIncomingMessage> {
  private final Provider<Context> contextProvider;

  private final Provider<CheckIsAppInstalledUseCase> checkIsAppInstalledUseCaseProvider;

  private final Provider<MonitorInfo> monitorInfoProvider;

  public CommandIncomingMessage_MembersInjector(Provider<Context> contextProvider,
      Provider<CheckIsAppInstalledUseCase> checkIsAppInstalledUseCaseProvider,
      Provider<MonitorInfo> monitorInfoProvider) {
    this.contextProvider = contextProvider;
    this.checkIsAppInstalledUseCaseProvider = checkIsAppInstalledUseCaseProvider;
    this.monitorInfoProvider = monitorInfoProvider;
  }

  public static MembersInjector<CommandIncomingMessage> create(Provider<Context> contextProvider,
      Provider<CheckIsAppInstalledUseCase> checkIsAppInstalledUseCaseProvider,
      Provider<MonitorInfo> monitorInfoProvider) {
    return new CommandIncomingMessage_MembersInjector(contextProvider, checkIsAppInstalledUseCaseProvider, monitorInfoProvider);
  }

  public static void injectCheckIsAppInstalledUseCase(CommandIncomingMessage instance,
      CheckIsAppInstalledUseCase checkIsAppInstalledUseCase) {
    instance.checkIsAppInstalledUseCase = checkIsAppInstalledUseCase;
  }

  public static void injectContext(CommandIncomingMessage instance, Context context) {
    instance.context = context;
  }

  public static void injectMonitorInfo(CommandIncomingMessage instance, MonitorInfo monitorInfo) {
    instance.monitorInfo = monitorInfo;
  }

  @Override
  public void injectMembers(CommandIncomingMessage instance) {
    // Each value is taken from its provider at injection time, not when this injector is built.
    injectContext(instance, contextProvider.get());
    injectCheckIsAppInstalledUseCase(instance, checkIsAppInstalledUseCaseProvider.get());
    injectMonitorInfo(instance, monitorInfoProvider.get());
  }
}
