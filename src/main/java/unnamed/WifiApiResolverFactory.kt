/*
 * Chooses the Wi-Fi configuration implementation for a strategy by handing candidate supervisors
 * to a framework API resolver and casting its result.
 */
package unnamed

import android.os.Build
import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy
import ru.nortezo.mcc.info.domain.DeviceInfo

class WifiApiResolverFactory(
    val apiResolutionFactory: FrameworkApiResolver3,
    val deviceInfo: DeviceInfo,
    val androidWifiConfigurationSupervisor: DelegatingMarker,
    val androidWifiNetworkSuggestionSupervisor: AndroidWifiNetworkSuggestionSupervisor,
    val defaultWifiConfigurationSupervisor: DefaultWifiConfigurationSupervisor,
    val knoxWifiConfigurationSupervisor: WifiConfigurationSupervisor?
    ) : WifiConfigurationSupervisorFactory {
    override fun resolveApi(apiResolutionStrategy: FrameworkApiResolutionStrategy): NetworkConnectionManager {
        deviceInfo.resetPasscode()
        // The Android configuration supervisor fills the first and fourth slots and the Knox slot
        // may be null; on API 29 (Q) and later the fifth slot is the network-suggestion
        // supervisor, earlier the default configuration supervisor.
        val apiResolver = apiResolutionFactory.resolveApi<Any?, Any?, Any?, Any?, Any?, Any?>(
            androidWifiConfigurationSupervisor,
            knoxWifiConfigurationSupervisor,
            null,
            androidWifiConfigurationSupervisor,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) androidWifiNetworkSuggestionSupervisor else defaultWifiConfigurationSupervisor,
            apiResolutionStrategy
        )
        // Throws ClassCastException if the resolver returns anything but a
        // NetworkConnectionManager.
        return apiResolver as NetworkConnectionManager
    }
}
