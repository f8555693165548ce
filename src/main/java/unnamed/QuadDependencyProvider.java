package unnamed;

import java.util.Objects;

import javax.inject.Provider;

import ru.nortezo.mcc.configuration.domain.repository.MonitorSettingsRepository;
import ru.nortezo.mcc.log.domain.logger.Logger;

/**
 * One provider class serves the EnrollmentModule bindings of four dependencies, chosen by id: 2 the initial monitor
 * config fetch task.
 */
public final class QuadDependencyProvider implements Provider {
  public final EnrollmentModule module;

  public final Provider firstProvider;

  public final Provider secondProvider;

  public final Provider thirdProvider;

  public final Provider fourthProvider;

  public final int id;

  public QuadDependencyProvider(EnrollmentModule module, Provider firstProvider, Provider secondProvider, Provider thirdProvider, Provider fourthProvider, int id) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
    this.fourthProvider = fourthProvider;
    this.id = id;
  }

  @Override
  public final Object get() {
    switch (id) {
      case 2: {
        FetchInitialMonitorConfigTask instance = module.createFetchInitialMonitorConfigTask((Logger) firstProvider.get(), (AdvancedDeviceInfo) secondProvider.get(), (InitialMonitorConfigRepository) thirdProvider.get(), (MonitorSettingsRepository) fourthProvider.get());
        Objects.requireNonNull(instance, "Cannot return null from a non-@Nullable @Provides method");
        return instance;
      }
      default:
        throw new AssertionError(id);
    }
  }
}
