/*
 * Builds an EnableDefaultProtectionTask for id 0 by casting the module to MonitorTasksFactory and
 * passing it the values of nine providers; any other id throws an AssertionError carrying that id.
 * Each get calls the factory again, and a null task becomes a NullPointerException.
 */
package unnamed;

import android.content.Context;

import java.util.Objects;

import javax.inject.Provider;

import ru.nortezo.mcc.assignables.domain.repository.SourceHolderRepositoryFactory;
import ru.nortezo.mcc.events.domain.usecase.SendUniversalEventUseCase;
import ru.nortezo.mcc.info.domain.MonitorInfo;
import ru.nortezo.mcc.log.domain.logger.Logger;

public final class SwitchingProvider4 implements Provider {
  /**
   * Typed as Object and cast only inside get, so a module of the wrong type fails with
   * ClassCastException on first use, not at construction.
   */
  public final Object module;

  public final Provider loggerProvider;
  public final Provider configProvider;
  public final Provider storageProvider;
  public final Provider networkProvider;
  public final Provider dispatcherProvider;
  public final Provider repositoryFactoryProvider;
  public final Provider analyticsProvider;
  public final Provider settingsProvider;
  public final Provider monitorInfoProvider;
  public final int id;

  public SwitchingProvider4(Object module, Provider loggerProvider, Provider configProvider,
      Provider storageProvider, Provider networkProvider, Provider dispatcherProvider,
      Provider repositoryFactoryProvider, Provider analyticsProvider,
      Provider settingsProvider, Provider monitorInfoProvider, int id) {
    this.id = id;
    this.module = module;
    this.loggerProvider = loggerProvider;
    this.configProvider = configProvider;
    this.storageProvider = storageProvider;
    this.networkProvider = networkProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.repositoryFactoryProvider = repositoryFactoryProvider;
    this.analyticsProvider = analyticsProvider;
    this.settingsProvider = settingsProvider;
    this.monitorInfoProvider = monitorInfoProvider;
  }

  @Override
  public final Object get() {
    switch (id) {
      case 0: {
        // Arguments are matched by position, not by field name: configProvider must supply a
        // ScreenPinningPolicy, networkProvider a MultiUserPolicy and analyticsProvider an
        // ActivePolicyRepository.
        EnableDefaultProtectionTask task = ((MonitorTasksFactory) module).createEnableDefaultProtectionTask(
            (Logger) loggerProvider.get(), (ScreenPinningPolicy) configProvider.get(),
            (WifiConfigLockdownPolicy) storageProvider.get(), (MultiUserPolicy) networkProvider.get(),
            (ForbiddenAppsPolicy) dispatcherProvider.get(),
            (SourceHolderRepositoryFactory) repositoryFactoryProvider.get(),
            (ActivePolicyRepository) analyticsProvider.get(), (ChangePolicyStateUseCase) settingsProvider.get(),
            (MonitorInfo) monitorInfoProvider.get());
        Objects.requireNonNull(task, "Cannot return null from a non-@Nullable @Provides method");
        return task;
      }
      default:
        // Only id 0 is wired, so reaching this branch means the provider was built with an
        // unsupported id.
        throw new AssertionError(id);
    }
  }
}
