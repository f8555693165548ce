package unnamed;

import java.util.Objects;

// Rest of ModuleProvider2 (not built): id 0's case calls a one-argument provideAppsManagementRestrictionsPolicy on
// `AppsManagementApi`, a type written nowhere; AppManagementModule's method takes the restriction supervisor factory
// and the Knox container's policy (AppRestrictionPolicy's two parameters).
final class ModuleProvider2 {
	final Object get() {
		return switch (factoryId) {
			case 0 -> {
				ToggleControl appsManagementRestrictionsPolicy = module.provideAppsManagementRestrictionsPolicy(
						(AppsManagementApi) delegateProvider.get());
				yield Objects.requireNonNull(appsManagementRestrictionsPolicy,
						"Cannot return null from a non-@Nullable @Provides method");
			}
		};
	}
}
