package unnamed;

import android.content.Context;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Dispatches to one of AppModule's one-argument provider methods, chosen by caseId (the form of ProcessedProvider).
 * Case 0: the logger; case 1: the apps info update task (MonitorInteractorsComponentImpl). Each get() calls the module again; the
 * component memoizes it with DoubleCheck.
 */
public final class IndexedModuleProvider implements Provider {
    public final Object module;
    public final Provider dependencyProvider;
    public final int caseId;

    public IndexedModuleProvider(Object module, Provider dependencyProvider, int caseId) {
        this.module = module;
        this.dependencyProvider = dependencyProvider;
        this.caseId = caseId;
    }

    @Override
    public Object get() {
        switch (caseId) {
            case 0:
                return Objects.requireNonNull(((AppModule) module).provideLogger((Context) dependencyProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
            case 1:
                return Objects.requireNonNull(((AppModule) module).provideUpdateAppsInfoTask((AsyncFlagChecker) dependencyProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
            default:
                throw new AssertionError(caseId);
        }
    }
}
