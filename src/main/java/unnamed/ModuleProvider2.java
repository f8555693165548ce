/*
 * Supplies one of two app-management objects through AppManagementModule, chosen by factoryId on
 * each get() call. It resolves the single delegate provider every time and turns a null module
 * result into a NullPointerException.
 */
package unnamed;

import android.content.Context;

import java.util.Objects;

import javax.inject.Provider;

import ru.nortezo.mcc.applications.data.application.datasource.UserManagedAppDataSource;
import ru.nortezo.mcc.applications.data.application.datasource.room.UserManagedApplicationDb;

/**
 * factoryId picks the module method. delegateProvider must supply the matching type:
 * Context for 1 (id 0's case waits in ModuleProvider2.2.java), UserManagedApplicationDb for anything else.
 */
public final class ModuleProvider2 implements Provider {
	public final AppManagementModule module;

	public final Provider delegateProvider;
	public final int factoryId;

	@Override
	public final Object get() {
		// Any id other than 1, including 0, takes the default branch. A delegate of the wrong type
		// fails with ClassCastException at the cast.
		return switch (factoryId) {
			case 1 -> {
				OwnerAppRestrictionSupervisor restrictionSupervisor = module.provideOwnerAppRestrictionSupervisor(
						(Context) delegateProvider.get());
				yield Objects.requireNonNull(restrictionSupervisor,
						"Cannot return null from a non-@Nullable @Provides method");
			}
			default -> {
				UserManagedAppDataSource appDataSource = module.provideUserManagedAppDataSource(
						(UserManagedApplicationDb) delegateProvider.get());
				yield Objects.requireNonNull(appDataSource,
						"Cannot return null from a non-@Nullable @Provides method");
			}
		};
	}

	/**
	 * The id comes last here but is stored first; get() reads factoryId on every call.
	 */
	public ModuleProvider2(AppManagementModule module, Provider delegateProvider, int id) {
		this.factoryId = id;
		this.module = module;
		this.delegateProvider = delegateProvider;
	}
}
