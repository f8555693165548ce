package ru.nortezo.mcc.commands.command;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.nortezo.mcc.info.domain.MonitorInfo;

import unnamed.LockScreenUseCase;
import unnamed.StartUserDependedPermissionsPollingUseCase;
import unnamed.UnlockScreenUseCase;

/**
 * Dagger members injector for CommandLock. It sets its five lateinit fields by direct assignment.
 */
public final class CommandLock_MembersInjector implements MembersInjector<CommandLock> {
  private final Provider<Context> contextProvider;

  private final Provider<MonitorInfo> monitorInfoProvider;

  private final Provider<StartUserDependedPermissionsPollingUseCase> startUserDependedPermissionsPollingUseCaseProvider;

  private final Provider<LockScreenUseCase> lockScreenUseCaseProvider;

  private final Provider<UnlockScreenUseCase> unlockScreenUseCaseProvider;

  public CommandLock_MembersInjector(Provider<Context> contextProvider,
      Provider<MonitorInfo> monitorInfoProvider,
      Provider<StartUserDependedPermissionsPollingUseCase> startUserDependedPermissionsPollingUseCaseProvider,
      Provider<LockScreenUseCase> lockScreenUseCaseProvider,
      Provider<UnlockScreenUseCase> unlockScreenUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.monitorInfoProvider = monitorInfoProvider;
    this.startUserDependedPermissionsPollingUseCaseProvider = startUserDependedPermissionsPollingUseCaseProvider;
    this.lockScreenUseCaseProvider = lockScreenUseCaseProvider;
    this.unlockScreenUseCaseProvider = unlockScreenUseCaseProvider;
  }

  public static MembersInjector<CommandLock> create(Provider<Context> contextProvider,
      Provider<MonitorInfo> monitorInfoProvider,
      Provider<StartUserDependedPermissionsPollingUseCase> startUserDependedPermissionsPollingUseCaseProvider,
      Provider<LockScreenUseCase> lockScreenUseCaseProvider,
      Provider<UnlockScreenUseCase> unlockScreenUseCaseProvider) {
    return new CommandLock_MembersInjector(contextProvider, monitorInfoProvider, startUserDependedPermissionsPollingUseCaseProvider, lockScreenUseCaseProvider, unlockScreenUseCaseProvider);
  }

  public static void injectContext(CommandLock instance, Context context) {
    instance.context = context;
  }

  public static void injectMonitorInfo(CommandLock instance, MonitorInfo monitorInfo) {
    instance.monitorInfo = monitorInfo;
  }

  public static void injectStartUserDependedPermissionsPollingUseCase(CommandLock instance,
      StartUserDependedPermissionsPollingUseCase startUserDependedPermissionsPollingUseCase) {
    instance.startUserDependedPermissionsPollingUseCase = startUserDependedPermissionsPollingUseCase;
  }

  public static void injectLockScreenUseCase(CommandLock instance,
      LockScreenUseCase lockScreenUseCase) {
    instance.lockScreenUseCase = lockScreenUseCase;
  }

  public static void injectUnlockScreenUseCase(CommandLock instance,
      UnlockScreenUseCase unlockScreenUseCase) {
    instance.unlockScreenUseCase = unlockScreenUseCase;
  }

  @Override
  public void injectMembers(CommandLock instance) {
    injectContext(instance, contextProvider.get());
    injectMonitorInfo(instance, monitorInfoProvider.get());
    injectStartUserDependedPermissionsPollingUseCase(instance, startUserDependedPermissionsPollingUseCaseProvider.get());
    injectLockScreenUseCase(instance, lockScreenUseCaseProvider.get());
    injectUnlockScreenUseCase(instance, unlockScreenUseCaseProvider.get());
  }
}
