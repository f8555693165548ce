/*
 * A javax.inject.Provider whose id picks one of three RepositoryModule factory methods. Each
 * receives a Logger from firstProvider and a case-specific value from secondProvider, so an
 * instance only works with the providers matching its id. Every get call runs the module method
 * again, and a null result becomes a NullPointerException.
 */
package unnamed;

import java.util.Objects;

import javax.inject.Provider;

import ru.nortezo.mcc.assignables.domain.repository.SourceHolderRepositoryFactory;
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory;
import ru.nortezo.mcc.lifecycle.upgrade.data.datasource.Holder4_4_0DataSource;
import ru.nortezo.mcc.log.domain.logger.Logger;

public final class RepositoryProvider implements Provider {
  public final int id;
  public final RepositoryModule module;
  public final Provider firstProvider;
  public final Provider secondProvider;

  @Override
  public final Object get() {
    // id 0 builds the restricting-holders repository and id 1 the 4_4_0 holder repository; any
    // other id, such as 2 or -1, builds the 4_4_0 data source.
    switch (id) {
      case 0: {
        AppManagementRestrictingHoldersRepository repository = module.provideAppManagementRestrictingHoldersRepository(
            (Logger) firstProvider.get(), (SourceHolderRepositoryFactory) secondProvider.get());
        // requireNonNull throws with this message if the module returns null, so get never returns
        // null.
        Objects.requireNonNull(repository, "Cannot return null from a non-@Nullable @Provides method");
        return repository;
      }
      case 1: {
        AssignableHolderRepository4_4_0 repository = module.provideAssignableHolderRepository4_4_0(
            (Logger) firstProvider.get(), (Holder4_4_0DataSource) secondProvider.get());
        Objects.requireNonNull(repository, "Cannot return null from a non-@Nullable @Provides method");
        return repository;
      }
      // The second cast depends on the case; wiring a provider of another case's type here fails
      // with ClassCastException.
      default: {
        Holder4_4_0DataSource dataSource = module.provideHolder4_4_0DataSource(
            (Logger) firstProvider.get(), (DirectBootAwareLazyFactory) secondProvider.get());
        Objects.requireNonNull(dataSource, "Cannot return null from a non-@Nullable @Provides method");
        return dataSource;
      }
    }
  }

  public RepositoryProvider(RepositoryModule module, Provider firstProvider, Provider secondProvider, int id) {
    this.id = id;
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }
}
