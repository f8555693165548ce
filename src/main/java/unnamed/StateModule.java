package unnamed;

/**
 * The location component as the components that depend on it see it: GPS state policy, location
 * updates, provider check, settings check, the collected location info and the location
 * configuration.
 */
public interface StateModule {
    LocationStatePolicy getLocationStatePolicy();

    StateBuilder getStateBuilder();

    CheckLocationProviderAvailableUseCase getCheckLocationProviderAvailableUseCase();

    CheckLocationSettingsUseCase getLocationSettingsController();

    LocationInfoRepository getLocationInfoRepository();

    LocationConfigurationRepository getStateRepository();
}
