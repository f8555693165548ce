/*
 * Factory methods for the settings screens' view models and UI repositories. Each method passes
 * its arguments straight to a constructor, so every call returns a new instance. The module holds
 * no state, so any sharing of a repository between view models depends on the caller passing the
 * same object in.
 */
package unnamed

import android.content.Context
import ru.nortezo.mcc.eventbus.EventBus
import ru.nortezo.mcc.info.domain.DeviceInfo

/**
 * Has no fields, so one instance can serve any number of calls.
 */
class SettingsUiModule {

    /**
     * Builds the brightness view model in the order repository, context, event bus, router. It
     * must match the constructor's parameter positions.
     */
    fun provideDisplaySettings(
        displaySettingsRepository: DisplaySettingsRepository,
        context: Context,
        eventBus: EventBus,
        router: ServiceBundle
    ): BrightnessSettingsViewModel {
        return BrightnessSettingsViewModel(displaySettingsRepository, context, eventBus, router)
    }

    /**
     * Builds the device info view model from the basic DeviceInfo, the event bus and the
     * AdvancedDeviceInfo, in that order.
     */
    fun provideDeviceInfoSettingsViewModel(
        deviceInfo: DeviceInfo,
        eventBus: EventBus,
        advancedDeviceInfo: AdvancedDeviceInfo
    ): DeviceInfoSettingsViewModel {
        return DeviceInfoSettingsViewModel(deviceInfo, eventBus, advancedDeviceInfo)
    }

    /**
     * Despite the Presenter name, this returns a SettingsMenuViewModel built from the config
     * repository, router and event bus.
     */
    fun provideSettingsUiPresenter(
        settingsUiConfigRepository: SettingsUiConfigRepository,
        router: ServiceBundle,
        eventBus: EventBus
    ): SettingsMenuViewModel {
        return SettingsMenuViewModel(settingsUiConfigRepository, router, eventBus)
    }

    /**
     * Returns a new ConfigRepositoryImpl on each call, so two calls give two separate
     * repositories.
     */
    fun provideSettingsUiConfigRepository(): SettingsUiConfigRepository {
        return ConfigRepositoryImpl()
    }

    /**
     * Returns a new WifiNetworkConfigurationUiRepositoryImpl on each call. The Wi-Fi view models
     * below share one only if they are given the same returned object.
     */
    fun provideWifiNetworkConfigurationRepository(): WifiNetworkConfigurationUiRepository {
        return WifiNetworkConfigurationUiRepositoryImpl()
    }

    /**
     * Builds the add-network view model with the UI repository first, then the add use case, event
     * bus and router.
     */
    fun provideAddWifiNetworkPresenter(
        wifiNetworkConfigurationUiRepository: WifiNetworkConfigurationUiRepository,
        addWifiNetworkUseCase: AddWifiNetworkUseCase,
        eventBus: EventBus,
        router: ServiceBundle
    ): WifiNetworkConfigurationViewModel {
        return WifiNetworkConfigurationViewModel(
            wifiNetworkConfigurationUiRepository,
            addWifiNetworkUseCase,
            eventBus,
            router
        )
    }

    /**
     * Here the router comes first, then the connected-network info use case, the UI repository and
     * the supervisor factory.
     */
    fun provideWifiConfigurationPresenter(
        router: ServiceBundle,
        getWifiConnectedNetworkInfoUseCase: GetWifiConnectedNetworkInfoUseCase,
        wifiNetworkConfigurationUiRepository: WifiNetworkConfigurationUiRepository,
        wifiConfigurationSupervisorFactory: WifiConfigurationSupervisorFactory
    ): WifiSettingsNetworkInfoViewModel {
        return WifiSettingsNetworkInfoViewModel(
            router,
            getWifiConnectedNetworkInfoUseCase,
            wifiNetworkConfigurationUiRepository,
            wifiConfigurationSupervisorFactory
        )
    }

    /**
     * Builds the saved-networks view model with the use case and UI repository first, then the
     * router and event bus.
     */
    fun provideSavedWifiNetworksPresenter(
        getSavedWifiNetworksUseCase: GetSavedWifiNetworksUseCase,
        wifiNetworkConfigurationUiRepository: WifiNetworkConfigurationUiRepository,
        router: ServiceBundle,
        eventBus: EventBus
    ): WifiSettingsSavedNetworksViewModel {
        return WifiSettingsSavedNetworksViewModel(
            getSavedWifiNetworksUseCase,
            wifiNetworkConfigurationUiRepository,
            router,
            eventBus
        )
    }

    /**
     * Takes eleven arguments and passes them on in the same order. connectWifiNetworkByIdUseCase
     * has type IntListener rather than a use case type. Reordering these parameters without
     * changing the constructor call would swap dependencies that share a type, such as the two
     * Wi-Fi info use cases.
     */
    fun provideWifiStatePresenter(
        context: Context,
        getWifiConnectedNetworkInfoUseCase: GetWifiConnectedNetworkInfoUseCase,
        scanWifiNetworksUseCase: ScanWifiNetworksUseCase,
        router: ServiceBundle,
        wifiNetworkConfigurationUiRepository: WifiNetworkConfigurationUiRepository,
        wifiStateSupervisorFactory: WifiStateSupervisorFactory,
        eventBus: EventBus,
        getSavedWifiNetworksUseCase: GetSavedWifiNetworksUseCase,
        connectWifiNetworkByIdUseCase: IntListener,
        checkWifiStateManagementAvailableUseCase: CheckWifiStateManagementAvailableUseCase,
        wifiStateRepository: WiFiStateRepository
    ): WifiSettingsViewModel {
        return WifiSettingsViewModel(
            context,
            getWifiConnectedNetworkInfoUseCase,
            scanWifiNetworksUseCase,
            router,
            wifiNetworkConfigurationUiRepository,
            wifiStateSupervisorFactory,
            eventBus,
            getSavedWifiNetworksUseCase,
            connectWifiNetworkByIdUseCase,
            checkWifiStateManagementAvailableUseCase,
            wifiStateRepository
        )
    }
}
