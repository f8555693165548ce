package unnamed;

import java.util.Objects;

import javax.inject.Provider;

import ru.nortezo.mcc.admin.domain.repository.AdminExtrasRepository;

/** KmeModule's Knox Mobile Enrollment check (AdminComponentImpl's binding 9). */
public final class KnoxEnrollmentCheckModuleProvider implements Provider {
    public final KmeModule module;
    public final Provider repositoryProvider;
    public final Provider adminExtrasProvider;
    public final int id;

    public KnoxEnrollmentCheckModuleProvider(KmeModule module, Provider repositoryProvider, Provider adminExtrasProvider, int id) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
        this.adminExtrasProvider = adminExtrasProvider;
        this.id = id;
    }

    @Override
    public final Object get() {
        return Objects.requireNonNull(module.provideKmeFacade((KmeConfigRepository) repositoryProvider.get(), (AdminExtrasRepository) adminExtrasProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
