/*
 * Injects an AppLauncherFactory into a CommandStartApp. injectMembers takes one value from the
 * stored provider per call and assigns it through the static setter, which can also be used on its
 * own.
 */
package ru.nortezo.mcc.commands.command;

import dagger.MembersInjector;

import javax.inject.Provider;

import unnamed.AppLauncherFactory;

public final class CommandStartApp_MembersInjector implements MembersInjector<CommandStartApp> {
  private final Provider<AppLauncherFactory> appLauncherFactoryProvider;

  public CommandStartApp_MembersInjector(
      Provider<AppLauncherFactory> appLauncherFactoryProvider) {
    this.appLauncherFactoryProvider = appLauncherFactoryProvider;
  }

  public static MembersInjector<CommandStartApp> create(
      Provider<AppLauncherFactory> appLauncherFactoryProvider) {
    return new CommandStartApp_MembersInjector(appLauncherFactoryProvider);
  }

  @Override
  public void injectMembers(CommandStartApp instance) {
    injectAppLauncherFactory(instance, appLauncherFactoryProvider.get());
  }

  public static void injectAppLauncherFactory(CommandStartApp instance,
      AppLauncherFactory appLauncherFactory) {
    // Plain assignment with no null check; a later call overwrites the earlier value.
    instance.appLauncherFactory = appLauncherFactory;
  }
}
