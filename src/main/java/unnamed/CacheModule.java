package unnamed;

/** The policy state change the upgrade's kiosk profiles migration takes (AppComponent9's CacheProvider). */
public interface CacheModule {
    ChangePolicyStateUseCase getCache();
}
