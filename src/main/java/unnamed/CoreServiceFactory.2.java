package unnamed;

import javax.inject.Provider;

/**
 * Parked provider slots of CoreServiceFactory (not built): two of the four upgrade steps UpgradeLifecycleTask.2.kt parked (the user-managed rules and network restrictions resets, `power` and `sensor`, are in)
 * (RepositoryModule.provideDeviceStartInteractor no longer takes them). In the first commit's get() they came after
 * `location` (bluetooth) and after `dataCollector` (alarm); AppComponent9.2.java holds their providers.
 */
public final class CoreServiceFactory {
    public final Provider<MaybeResetAppRulesOnKnoxContainerRecreationTask> bluetooth;

    public final Provider<RestoreUnknownSourcesRestrictionTask> alarm;
}
