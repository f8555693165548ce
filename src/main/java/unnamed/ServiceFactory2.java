/*
 * Factory that produces a KnoxContainerLifecycleHandler through the module's
 * provideAssignableProcessor method. Each get pulls one value from each of its eight providers and
 * passes them in. Whether those values are fresh or shared depends on how each provider was
 * wrapped; this class caches nothing itself.
 */
package unnamed;

import java.util.Objects;

import javax.inject.Provider;

import ru.nortezo.mcc.assignables.domain.repository.ProcessedHolderRepositoryFactory;
import ru.nortezo.mcc.assignables.domain.repository.SourceHolderRepositoryFactory;
import ru.nortezo.mcc.eventbus.EventBus;

public final class ServiceFactory2 implements Provider {
  public final ServiceProviderModule module;

  public final Provider<AssignableQueue> queueProvider;

  public final Provider<AssignableScheduler> schedulerProvider;

  public final Provider<EventBus> eventBusProvider;

  public final Provider<SourceRepository> sourceRepositoryProvider;

  public final Provider<SourceProcessor> sourceProcessorProvider;

  public final Provider<StorageHandle> storageHandleProvider;

  public final Provider<SourceHolderRepositoryFactory> sourceHolderRepositoryFactoryProvider;

  public final Provider<ProcessedHolderRepositoryFactory> processedHolderRepositoryFactoryProvider;

  /**
   * Only stores the module and providers; no value is requested until get is called.
   */
  public ServiceFactory2(ServiceProviderModule module, Provider<AssignableQueue> queueProvider,
      Provider<AssignableScheduler> schedulerProvider, Provider<EventBus> eventBusProvider,
      Provider<SourceRepository> sourceRepositoryProvider, Provider<SourceProcessor> sourceProcessorProvider,
      Provider<StorageHandle> storageHandleProvider,
      Provider<SourceHolderRepositoryFactory> sourceHolderRepositoryFactoryProvider,
      Provider<ProcessedHolderRepositoryFactory> processedHolderRepositoryFactoryProvider) {
    this.module = module;
    this.queueProvider = queueProvider;
    this.schedulerProvider = schedulerProvider;
    this.eventBusProvider = eventBusProvider;
    this.sourceRepositoryProvider = sourceRepositoryProvider;
    this.sourceProcessorProvider = sourceProcessorProvider;
    this.storageHandleProvider = storageHandleProvider;
    this.sourceHolderRepositoryFactoryProvider = sourceHolderRepositoryFactoryProvider;
    this.processedHolderRepositoryFactoryProvider = processedHolderRepositoryFactoryProvider;
  }

  @Override
  public final Object get() {
    // Java evaluates the arguments left to right, so the queue provider is asked first and the
    // processed-holder factory last. An exception from any provider aborts the call before the
    // module runs.
    KnoxContainerLifecycleHandler handler = module.provideAssignableProcessor(queueProvider.get(), schedulerProvider.get(), eventBusProvider.get(), sourceRepositoryProvider.get(), sourceProcessorProvider.get(), storageHandleProvider.get(), sourceHolderRepositoryFactoryProvider.get(), processedHolderRepositoryFactoryProvider.get());
    // A null from the module fails at the point of injection with this message, not later at the
    // point of use.
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable @Provides method");
    return handler;
  }
}
