/*
 * Provider that calls one of two factory methods on an EnrollmentModule, chosen by providerId. Id
 * 0 builds the clear-holders task from two repository factories. Any other id builds the
 * read-initial-config task from a Logger and a config repository. Both wrapped providers are
 * queried and the module is called again on every get. A null result from the module throws
 * NullPointerException with the given message.
 */
package unnamed;

import java.util.Objects;

import javax.inject.Provider;

import ru.nortezo.mcc.assignables.domain.repository.ProcessedHolderRepositoryFactory;
import ru.nortezo.mcc.assignables.domain.repository.SourceHolderRepositoryFactory;
import ru.nortezo.mcc.log.domain.logger.Logger;

public final class ModuleProvider implements Provider {
	public final EnrollmentModule module;
	public final Provider firstProvider;
	public final Provider secondProvider;
	public final int providerId;

	public ModuleProvider(EnrollmentModule module, Provider firstProvider, Provider secondProvider, int providerId) {
		this.providerId = providerId;
		this.module = module;
		this.firstProvider = firstProvider;
		this.secondProvider = secondProvider;
	}

	@Override
	public Object get() {
		// Ids are not validated: 1 and 7 alike reach the default branch and yield the config task.
		switch (this.providerId){
			case 0:
				// The casts assume the two providers supply the types this id expects; a mismatch
				// throws ClassCastException.
				return (Object)
						Objects.requireNonNull(
								module.createClearHoldersTask((SourceHolderRepositoryFactory) firstProvider.get(),
										(ProcessedHolderRepositoryFactory) secondProvider.get()),
								"Cannot return null from a non-@Nullable @Provides method");
			default:
				return (Object)
						Objects.requireNonNull(
								module.createReadUserSetUpInitialMonitorConfigOnceTask( (Logger) firstProvider.get(), (InitialMonitorConfigRepository)secondProvider.get()),
								"Cannot return null from a non-@Nullable @Provides method");
		}
	}
}
