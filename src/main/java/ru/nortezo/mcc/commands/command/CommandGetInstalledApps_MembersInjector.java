package ru.nortezo.mcc.commands.command;

import dagger.MembersInjector;

import javax.inject.Provider;

import unnamed.InstalledAppsProvider;

public final class CommandGetInstalledApps_MembersInjector implements MembersInjector<CommandGetInstalledApps> {
  /**
   * Supplies an InstalledAppsProvider for the field getInstalledAppsUseCase. The name follows the
   * target field, not the type.
   */
  private final Provider<InstalledAppsProvider> getInstalledAppsUseCaseProvider;

  public CommandGetInstalledApps_MembersInjector(
      Provider<InstalledAppsProvider> getInstalledAppsUseCaseProvider) {
    this.getInstalledAppsUseCaseProvider = getInstalledAppsUseCaseProvider;
  }

  public static MembersInjector<CommandGetInstalledApps> create(
      Provider<InstalledAppsProvider> getInstalledAppsUseCaseProvider) {
    return new CommandGetInstalledApps_MembersInjector(getInstalledAppsUseCaseProvider);
  }

  public static void injectGetInstalledAppsUseCase(CommandGetInstalledApps instance,
      InstalledAppsProvider getInstalledAppsUseCase) {
    instance.getInstalledAppsUseCase = getInstalledAppsUseCase;
  }

  @Override
  public void injectMembers(CommandGetInstalledApps instance) {
    // The field is set from the provider once per injected instance.
    injectGetInstalledAppsUseCase(instance, getInstalledAppsUseCaseProvider.get());
  }
}
