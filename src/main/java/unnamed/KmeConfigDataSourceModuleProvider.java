package unnamed;

import android.content.Context;

import java.util.Objects;

import javax.inject.Provider;

/** KmeModule's content-provider config reader (AdminComponentImpl's binding 8). */
public final class KmeConfigDataSourceModuleProvider implements Provider {
    public final KmeModule module;
    public final Provider contextProvider;
    public final Provider strategyMapProvider;
    public final int id;

    public KmeConfigDataSourceModuleProvider(KmeModule module, Provider contextProvider, Provider strategyMapProvider, int id) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.strategyMapProvider = strategyMapProvider;
        this.id = id;
    }

    @Override
    public final Object get() {
        return Objects.requireNonNull(module.provideKmeContentProviderConfigDataSource((Context) contextProvider.get(), (DeviceManagementStrategyMap) strategyMapProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
