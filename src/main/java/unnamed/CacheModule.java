package unnamed;

/** The policy state change the upgrade's kiosk profiles migration takes (UpgradeGraphComponent's CacheProvider). */
public interface CacheModule {
    ChangePolicyStateUseCase getCache();
}
