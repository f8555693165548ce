/*
 * Provider that assembles an AssignableScheduler. It resolves eighteen dependency providers and
 * passes their values to the module's provideAssignableManager. The constructor only stores the
 * providers, so nothing is resolved until get is called. Every get resolves all providers again
 * and calls the module again. Any reuse of instances therefore depends on the providers passed in
 * and on whatever wraps this provider.
 */
package unnamed;

import java.util.Objects;

import javax.inject.Provider;

import ru.nortezo.mcc.assignables.domain.repository.ProcessedHolderRepositoryFactory;
import ru.nortezo.mcc.assignables.domain.repository.SourceHolderRepositoryFactory;
import ru.nortezo.mcc.configuration.domain.repository.MonitorSettingsRepository;
import ru.nortezo.mcc.directboot.domain.repository.BootInfoRepository;
import ru.nortezo.mcc.info.domain.MonitorInfo;

public final class ServiceFactory implements Provider<AssignableScheduler> {
  /**
   * Module whose provideAssignableManager builds the scheduler; a null result from it throws
   * NullPointerException.
   */
  public final ProvidersModule module;

  /**
   * Dependency providers, one per argument of provideAssignableManager, each resolved once per
   * get.
   */
  public final Provider<MonitorInfo> monitorInfo;

  public final Provider<AssignableRepositoryFactory> storage;

  /**
   * Each field is identified by its type parameter rather than its name; get passes the fields to
   * the module in declaration order, from monitorInfo to secureStore.
   */
  public final Provider<SubstitutionsRepositoryFactory> clock;

  public final Provider<AssignableEventRepository> cache;

  public final Provider<SourceHolderRepositoryFactory> sourceFactory;

  public final Provider<ProcessedHolderRepositoryFactory> processedFactory;

  public final Provider<AssignableCounter> counter;

  public final Provider<AssignableQueue> settingsProvider;

  public final Provider<CreateScheduledTaskUseCase> tokenSource;

  public final Provider<CancelScheduledTaskUseCase> queue;

  public final Provider<SimCardStore> assetLoader;

  public final Provider<UpdateLastSynchronizationTimeUseCase> syncProvider;

  public final Provider<GetPhaseUseCase> logger;

  public final Provider<BootInfoRepository> bootInfo;

  public final Provider<MonitorSettingsRepository> monitorSettings;

  public final Provider<CertificateRepository> network;

  public final Provider<AssignedCertificatesRepository> scheduler;

  public final Provider<SubstitutionSaver> secureStore;

  public ServiceFactory(ProvidersModule module, Provider<MonitorInfo> monitorInfo,
      Provider<AssignableRepositoryFactory> storage, Provider<SubstitutionsRepositoryFactory> clock,
      Provider<AssignableEventRepository> cache,
      Provider<SourceHolderRepositoryFactory> sourceFactory,
      Provider<ProcessedHolderRepositoryFactory> processedFactory,
      Provider<AssignableCounter> counter, Provider<AssignableQueue> settingsProvider,
      Provider<CreateScheduledTaskUseCase> tokenSource, Provider<CancelScheduledTaskUseCase> queue,
      Provider<SimCardStore> assetLoader, Provider<UpdateLastSynchronizationTimeUseCase> syncProvider,
      Provider<GetPhaseUseCase> logger, Provider<BootInfoRepository> bootInfo,
      Provider<MonitorSettingsRepository> monitorSettings, Provider<CertificateRepository> network,
      Provider<AssignedCertificatesRepository> scheduler, Provider<SubstitutionSaver> secureStore) {
    // Providers are stored without calling get, so a failing provider only fails when this
    // provider's get runs.
    this.module = module;
    this.monitorInfo = monitorInfo;
    this.storage = storage;
    this.clock = clock;
    this.cache = cache;
    this.sourceFactory = sourceFactory;
    this.processedFactory = processedFactory;
    this.counter = counter;
    this.settingsProvider = settingsProvider;
    this.tokenSource = tokenSource;
    this.queue = queue;
    this.assetLoader = assetLoader;
    this.syncProvider = syncProvider;
    this.logger = logger;
    this.bootInfo = bootInfo;
    this.monitorSettings = monitorSettings;
    this.network = network;
    this.scheduler = scheduler;
    this.secureStore = secureStore;
  }

  @Override
  public AssignableScheduler get() {
    // Arguments are positional and follow constructor order. Providers are invoked left to right,
    // so one that throws aborts the build before the module is called.
    return Objects.requireNonNull(module.provideAssignableManager(monitorInfo.get(), storage.get(), clock.get(), cache.get(), sourceFactory.get(), processedFactory.get(), counter.get(), settingsProvider.get(), tokenSource.get(), queue.get(), assetLoader.get(), syncProvider.get(), logger.get(), bootInfo.get(), monitorSettings.get(), network.get(), scheduler.get(), secureStore.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
