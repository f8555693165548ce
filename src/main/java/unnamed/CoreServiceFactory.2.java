package unnamed;

import javax.inject.Provider;

/**
 * Parked provider slot of CoreServiceFactory (not built): the upgrade step UpgradeLifecycleTask.2.kt parks, the unknown
 * sources restore (RepositoryModule.provideDeviceStartInteractor no longer takes it). In the first commit's get() it
 * came after `dataCollector`; AppComponent9.2.java notes its provider.
 */
public final class CoreServiceFactory {
    public final Provider<RestoreUnknownSourcesRestrictionTask> alarm;
}
