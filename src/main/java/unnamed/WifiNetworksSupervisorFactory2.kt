package unnamed

import android.os.Build
import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy
import ru.nortezo.mcc.info.domain.DeviceInfo

class WifiNetworksSupervisorFactory2(
    private val deviceInfo: DeviceInfo,
    private val apiResolutionFactory: FrameworkApiResolver3,
    private val defaultWifiNetworksSupervisor: DefaultWifiNetworksSupervisor,
    private val knoxWifiNetworksSupervisor: WifiRestrictionsSupervisor,
    private val ownerWifiNetworksSupervisor: OwnerWifiNetworksSupervisor,
    private val tiramisuOwnerWifiNetworksSupervisor: WifiNetworksSupervisor
) : WifiNetworksSupervisorFactory {

    override fun createWifiNetworksSupervisor(apiResolutionStrategy: FrameworkApiResolutionStrategy): WifiNetworksSupervisor2 {
        // Every creation resets the passcode before resolving, so this has a side effect beyond
        // choosing a supervisor.
        deviceInfo.resetPasscode()

        return apiResolutionFactory.resolveApi(
            ownerApi = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                tiramisuOwnerWifiNetworksSupervisor
            } else {
                ownerWifiNetworksSupervisor
            },
            knoxApi = knoxWifiNetworksSupervisor,
            androidUApi = defaultWifiNetworksSupervisor,
            androidTApi = defaultWifiNetworksSupervisor,
            apiResolutionStrategy = apiResolutionStrategy,
        ) as WifiNetworksSupervisor2
    }
}
