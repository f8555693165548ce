/*
 * A single Provider class serves many dependency bindings: the id picks a case in get, and each
 * case casts the shared module to its module type, pulls two dependencies from firstProvider and
 * secondProvider, calls one factory method and returns its non-null result. Nothing is cached
 * here, so each get calls the factory again unless the caller wraps this provider, for example in
 * DoubleCheck. Raw Provider types mean that a module or dependency of the wrong type for the id
 * shows up only as a ClassCastException at get time.
 */
package unnamed;

import android.content.Context;

import java.util.Objects;

import javax.inject.Provider;

import ru.nortezo.mcc.assignables.data.datasource.RemoteSubstitutionsDataSource;
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory;
import ru.nortezo.mcc.events.domain.usecase.SendUniversalEventUseCase;
import ru.nortezo.mcc.lifecycle.upgrade.data.datasource.LegacyAppsFlagsDataSource;
import ru.nortezo.mcc.log.domain.logger.Logger;
import ru.nortezo.mcc.notification.NotificationPresenter;

public final class SwitchingProvider implements Provider {
  /**
   * Selects the branch taken in get; it is fixed at construction.
   */
  public final int id;
  /**
   * Must be an instance of the module type cast in the id's case, or get throws
   * ClassCastException.
   */
  public final Object module;
  /**
   * Supplies the factory's first argument, and secondProvider supplies its second; the types they
   * must produce change with id.
   */
  public final Provider firstProvider;
  public final Provider secondProvider;

  @Override
  public final Object get() {
    // Cases are matched by value, so their written order, with 3 placed after 7, has no effect.
    switch (id) {
      case 0:
        {
          // Both dependencies are fetched from their providers on every get, not once.
          TrustedCertificateApplicator applicator = ((ApplicatorModule) module).createTrustedCertificateApplicator((InstallCaCertificateUseCase) firstProvider.get(), (UninstallCaCertificateUseCase) secondProvider.get());
          // requireNonNull turns a null factory result into a NullPointerException with this
          // message, here and in every other branch, so get never returns null.
          Objects.requireNonNull(applicator, "Cannot return null from a non-@Nullable @Provides method");
          return applicator;
        }

      case 1:
        {
          SubstitutionsRepositoryFactory factory = ((AssignablesModule) module).createSubstitutionsRepositoryFactory((RemoteSubstitutionsDataSource) firstProvider.get(), (DirectBootAwareLazyFactory) secondProvider.get());
          Objects.requireNonNull(factory, "Cannot return null from a non-@Nullable @Provides method");
          return factory;
        }

      case 2:
        {
          DeviceInfoSource source = ((ServicesModule) module).provideAdvancedInfoProvider((Context) firstProvider.get(), (AdvancedDeviceInfo) secondProvider.get());
          Objects.requireNonNull(source, "Cannot return null from a non-@Nullable @Provides method");
          return source;
        }

      case 5:
        {
          ContainerAppManagementRestrictionPolicy policy = ((ContainerModule) module).provideContainerAppManagementPolicy((Context) firstProvider.get(), (KnoxInfo) secondProvider.get());
          Objects.requireNonNull(policy, "Cannot return null from a non-@Nullable @Provides method");
          return policy;
        }

      case 6:
        {
          StopAssignmentsProcessingTask task = ((AppModule) module).provideStopAssignmentsProcessingTask((Logger) firstProvider.get(), (AssignableQueue) secondProvider.get());
          Objects.requireNonNull(task, "Cannot return null from a non-@Nullable @Provides method");
          return task;
        }

      case 7:
        {
          ApplyInitialMonitorConfigTask task = ((EnrollmentModule) module).createApplyInitialMonitorConfigTask((Logger) firstProvider.get(), (ApplyIniUseCase) secondProvider.get());
          Objects.requireNonNull(task, "Cannot return null from a non-@Nullable @Provides method");
          return task;
        }

      case 3:
        {
          SendUniversalEventUseCase useCase = ((UniversalEventModule) module).createSendUniversalEventUseCase((EventDispatcher) firstProvider.get(), (EventConverter) secondProvider.get());
          Objects.requireNonNull(useCase, "Cannot return null from a non-@Nullable @Provides method");
          return useCase;
        }

      case 8:
        {
          KmeContentProviderConfigDataSource dataSource = ((KmeModule) module).provideKmeContentProviderConfigDataSource((Context) firstProvider.get(), (DeviceManagementStrategyMap) secondProvider.get());
          Objects.requireNonNull(dataSource, "Cannot return null from a non-@Nullable @Provides method");
          return dataSource;
        }

      case 9:
        {
          FilesAccessPermissionPolicy policy = ((ProvisioningModule) module).createFilesAccessPermissionPolicy((Logger) firstProvider.get(), (GrayScreenPresenter) secondProvider.get());
          Objects.requireNonNull(policy, "Cannot return null from a non-@Nullable @Provides method");
          return policy;
        }

      case 10:
        {
          LegacyAppsFlagsRepository repository = ((RepositoryModule) module).provideLegacyAppsFlagsRepository((Context) firstProvider.get(), (LegacyAppsFlagsDataSource) secondProvider.get());
          Objects.requireNonNull(repository, "Cannot return null from a non-@Nullable @Provides method");
          return repository;
        }

      case 13:
        {
          UserAgreementNotifier notifier = ((DirectBootModule) module).createBootNotifier((Context) firstProvider.get(), (UserAgreementRepository) secondProvider.get());
          Objects.requireNonNull(notifier, "Cannot return null from a non-@Nullable @Provides method");
          return notifier;
        }

      // Reached by every id without its own case, such as 4, 11, 12 or a negative id; both
      // providers must then yield a DirectBootAwareLazyFactory.
      default:
        {
          // Both arguments share one type, so only the order of providers given to the constructor
          // decides which factory fills which parameter.
          WifiNetworksRepository repository = ((WifiNetworkModule) module).provideWifiNetworksRepository((DirectBootAwareLazyFactory) firstProvider.get(), (DirectBootAwareLazyFactory) secondProvider.get());
          Objects.requireNonNull(repository, "Cannot return null from a non-@Nullable @Provides method");
          return repository;
        }
    }
  }

  /**
   * The id comes last in the parameter list even though it is the first field.
   */
  public SwitchingProvider(Object module, Provider firstProvider, Provider secondProvider, int id) {
    this.id = id;
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }
}
