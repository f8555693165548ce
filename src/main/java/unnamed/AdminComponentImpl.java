/*
 * Builds a small dependency graph for the admin side from three inputs. The Context and the
 * DeviceManagementStrategyMap come from the two given components and feed the config data source.
 * That source feeds the config repository, and the repository together with the admin extras
 * repository feeds the enrollment-check use case. The last three are wrapped in DoubleCheck, so
 * the two getters return the same instance on every call. The nested providers ask their component
 * again on each get and throw NullPointerException when it returns null.
 */
package unnamed;

import dagger.internal.DoubleCheck;

import android.content.Context;

import java.util.Objects;

import javax.inject.Provider;

import ru.nortezo.mcc.admin.domain.repository.AdminExtrasRepository;

public final class AdminComponentImpl implements AdminComponent {
  public ContextProvider contextProvider;

  public DeviceManagementStrategyMapProvider strategyMapProvider;

  public Provider<KmeContentProviderConfigDataSource> kmeConfigDataSourceProvider;

  public Provider<KmeConfigRepository> kmeConfigRepositoryProvider;

  public AdminExtrasProvider adminExtrasProvider;

  public Provider<CheckIsKnoxMobileEnrollmentUseCase> enrollmentCheckProvider;

  public AdminComponentImpl(KmeModule kmeModule, ContextModule2 appComponent,
      AdminExtrasComponent adminComponent) {
    this.contextProvider = new ContextProvider(appComponent);
    this.strategyMapProvider = new DeviceManagementStrategyMapProvider(adminComponent);
    // DoubleCheck runs the wrapped factory at most once and caches its result. It must be built
    // before the repository provider below, which takes it as an argument.
    this.kmeConfigDataSourceProvider = DoubleCheck.provider(new KmeConfigDataSourceModuleProvider(kmeModule, contextProvider, strategyMapProvider, 8));
    // Reads the cached data source, so every repository shares one data source instance.
    this.kmeConfigRepositoryProvider = DoubleCheck.provider(new KmeConfigRepositoryModuleProvider(kmeModule, kmeConfigDataSourceProvider, 12));
    this.adminExtrasProvider = new AdminExtrasProvider(adminComponent);
    // Built last because it needs both the cached repository provider and the uncached extras
    // provider created above.
    this.enrollmentCheckProvider = DoubleCheck.provider(new KnoxEnrollmentCheckModuleProvider(kmeModule, kmeConfigRepositoryProvider, adminExtrasProvider, 9));
  }

  @Override
  public final KmeConfigRepository getKmeConfigRepository() {
    return kmeConfigRepositoryProvider.get();
  }

  @Override
  public final CheckIsKnoxMobileEnrollmentUseCase getCheckIsKnoxMobileEnrollmentUseCase() {
    return enrollmentCheckProvider.get();
  }

  public static final class Builder {
    public KmeModule kmeModule;

    public ContextModule2 appComponent;

    public AdminExtrasComponent adminComponent;

    private Builder() {
    }
  }

  public static final class ContextProvider implements Provider {
    public final ContextModule2 appComponent;

    @Override
    public final Object get() {
      Context context = appComponent.getContext();
      // A null Context fails here, when a dependent factory first calls get, not when the
      // component is constructed.
      Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
      return context;
    }

    public ContextProvider(ContextModule2 appComponent) {
      this.appComponent = appComponent;
    }
  }

  public static final class DeviceManagementStrategyMapProvider implements Provider {
    public final AdminExtrasComponent adminComponent;

    @Override
    public final Object get() {
      // Nothing is cached here, so every get goes back to the component.
      DeviceManagementStrategyMap strategyMap = adminComponent.getSettings();
      Objects.requireNonNull(strategyMap, "Cannot return null from a non-@Nullable component method");
      return strategyMap;
    }

    public DeviceManagementStrategyMapProvider(AdminExtrasComponent adminComponent) {
      this.adminComponent = adminComponent;
    }
  }

  public static final class AdminExtrasProvider implements Provider {
    public final AdminExtrasComponent adminComponent;

    @Override
    public final Object get() {
      AdminExtrasRepository repository = adminComponent.getAdminExtrasRepository();
      Objects.requireNonNull(repository, "Cannot return null from a non-@Nullable component method");
      return repository;
    }

    public AdminExtrasProvider(AdminExtrasComponent adminComponent) {
      this.adminComponent = adminComponent;
    }
  }
}
