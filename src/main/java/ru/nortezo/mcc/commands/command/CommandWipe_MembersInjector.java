/*
 * Wires three dependencies into a CommandWipe: a WipeDeviceInteractor, the MonitorInfo and the
 * MonitorSettingsRepository. The constructor and create only keep the three providers.
 * injectMembers then asks each one for a value and assigns it through its static setter, in the
 * order interactor, info, settings repository.
 */
package ru.nortezo.mcc.commands.command;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.nortezo.mcc.configuration.domain.repository.MonitorSettingsRepository;
import ru.nortezo.mcc.info.domain.MonitorInfo;

import unnamed.WipeDeviceInteractor;

public final class CommandWipe_MembersInjector implements MembersInjector<CommandWipe> {
  private final Provider<WipeDeviceInteractor> wipeDeviceInteractorProvider;

  private final Provider<MonitorInfo> monitorInfoProvider;

  private final Provider<MonitorSettingsRepository> monitorSettingsRepositoryProvider;

  public CommandWipe_MembersInjector(Provider<WipeDeviceInteractor> wipeDeviceInteractorProvider,
      Provider<MonitorInfo> monitorInfoProvider,
      Provider<MonitorSettingsRepository> monitorSettingsRepositoryProvider) {
    this.wipeDeviceInteractorProvider = wipeDeviceInteractorProvider;
    this.monitorInfoProvider = monitorInfoProvider;
    // Providers are stored without null checks; a null provider only fails when injectMembers
    // calls get on it.
    this.monitorSettingsRepositoryProvider = monitorSettingsRepositoryProvider;
  }

  public static MembersInjector<CommandWipe> create(
      Provider<WipeDeviceInteractor> wipeDeviceInteractorProvider,
      Provider<MonitorInfo> monitorInfoProvider,
      Provider<MonitorSettingsRepository> monitorSettingsRepositoryProvider) {
    return new CommandWipe_MembersInjector(wipeDeviceInteractorProvider, monitorInfoProvider, monitorSettingsRepositoryProvider);
  }

  @Override
  public void injectMembers(CommandWipe instance) {
    injectWipeDeviceInteractor(instance, wipeDeviceInteractorProvider.get());
    injectMonitorInfo(instance, monitorInfoProvider.get());
    // Each injection queries all three providers once. A failure part way leaves the earlier
    // fields set and the later ones unchanged.
    injectMonitorSettingsRepository(instance, monitorSettingsRepositoryProvider.get());
  }

  public static void injectWipeDeviceInteractor(CommandWipe instance,
      WipeDeviceInteractor wipeDeviceInteractor) {
    instance.wipeDeviceInteractor = wipeDeviceInteractor;
  }

  /**
   * Follows the same assignment pattern as the other setters; a caller that already holds a
   * MonitorInfo can use it directly without any provider.
   */
  public static void injectMonitorInfo(CommandWipe instance, MonitorInfo monitorInfo) {
    instance.monitorInfo = monitorInfo;
  }

  public static void injectMonitorSettingsRepository(CommandWipe instance,
      MonitorSettingsRepository monitorSettingsRepository) {
    instance.monitorSettingsRepository = monitorSettingsRepository;
  }
}
