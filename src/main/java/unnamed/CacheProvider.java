package unnamed;

import android.content.Context;

import javax.inject.Provider;

/**
 * Dispatches to one of the modules' one-argument provider methods, chosen by caseId (the merged
 * form of the modules' factories, as MultiProvider is). Case 18: the server connection store on
 * device-protected storage (ServerConnectionComponent), which may be null. Case 21: the
 * cross-profile intent supervisor (ContextComponent). The other components that build it (ids 4, 5,
 * 10, 11, 17) add their cases as they come in.
 */
public final class CacheProvider implements Provider {
    public final Object module;

    public final Provider dependencyProvider;

    public final int caseId;

    public CacheProvider(Object module, Provider dependencyProvider, int caseId) {
        this.module = module;
        this.dependencyProvider = dependencyProvider;
        this.caseId = caseId;
    }

    @Override
    public Object get() {
        switch (caseId) {
            case 6:
                return java.util.Objects.requireNonNull(((UniversalEventModule) module).createSsRemoteDataSource((Context) dependencyProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
            case 18:
                return ((ServerConnectionModule) module).provideDeviceProtectedStorage((Context) dependencyProvider.get());
            case 21:
                return ((ContextServiceFactory) module).createPrimary((Context) dependencyProvider.get());
            case 11:
                return java.util.Objects.requireNonNull(((WorkProfileModule) module).createSetupWorkProfileIntentsTask$mcc((WorkProfileIntentSupervisor) dependencyProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
            case 10:
                return ((MonitorTasksFactory) module).createLogger((Context) dependencyProvider.get());
            default:
                throw new AssertionError(caseId);
        }
    }
}
