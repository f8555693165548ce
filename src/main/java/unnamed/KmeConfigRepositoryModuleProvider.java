package unnamed;

import java.util.Objects;

import javax.inject.Provider;

/** KmeModule's config repository over the content-provider reader (AdminComponentImpl's binding 12). */
public final class KmeConfigRepositoryModuleProvider implements Provider {
    public final KmeModule module;
    public final Provider dataSourceProvider;
    public final int id;

    public KmeConfigRepositoryModuleProvider(KmeModule module, Provider dataSourceProvider, int id) {
        this.module = module;
        this.dataSourceProvider = dataSourceProvider;
        this.id = id;
    }

    @Override
    public final Object get() {
        return Objects.requireNonNull(module.provideKmeConfigRepository((KmeContentProviderConfigDataSource) dataSourceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
