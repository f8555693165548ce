/*
 * One Provider class that dispatches on an integer id to one of several AppManagementModule
 * bindings and checks each result for null. It keeps no cache, so each get() asks the module
 * again.
 */
package unnamed;

import java.util.Objects;

import javax.inject.Provider;

public final class ProvidesDispatcher implements Provider {
    public final int providerId;
    public final AppManagementModule module;

    public ProvidesDispatcher(AppManagementModule dependencyModule2, int i) {
        this.providerId = i;
        this.module = dependencyModule2;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        int i = this.providerId;
        // Ids 0 and 2 map to fixed bindings (id 1's case waits in ProvidesDispatcher.2.java). Any other id, including negative ones, falls through
        // to the download-URL use case.
        switch (i) {
            case 0:
                AppChangeStatusCallback callback = this.module.provideAppStatusMapper();
                Objects.requireNonNull(callback, "Cannot return null from a non-@Nullable @Provides method");
                return callback;
            case 2:
                ScopedHandle handle = this.module.provideDefaultAppStateSupervisor();
                Objects.requireNonNull(handle, "Cannot return null from a non-@Nullable @Provides method");
                return handle;
            default:
                return provideApkDownloadUrlUseCase(this.module);
        }
    }

    /**
     * Static, so this null-checked lookup does not depend on a dispatcher instance; for example,
     * providerId 5 reaches it through the default branch.
     */
    public static GetApkDownloadUrlByAppRuleUseCase provideApkDownloadUrlUseCase(AppManagementModule dependencyModule2) {
        GetApkDownloadUrlByAppRuleUseCase useCase = dependencyModule2.provideGetApkDownloadUrlByAppRuleUseCase();
        Objects.requireNonNull(useCase, "Cannot return null from a non-@Nullable @Provides method");
        return useCase;
    }
}
