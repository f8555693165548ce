package unnamed

import android.os.Build
import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy
import ru.nortezo.mcc.info.domain.DeviceInfo

class WifiNetworksSupervisorFactory2(
    private val deviceInfo: DeviceInfo,
    private val apiResolutionFactory: FrameworkApiResolver3,
    private val defaultWifiNetworksSupervisor: DefaultWifiNetworksSupervisor,
    private val knoxWifiNetworksSupervisor: WifiNetworksSupervisor2,
    private val ownerWifiNetworksSupervisor: WifiNetworksSupervisor,
    private val tiramisuOwnerWifiNetworksSupervisor: WifiNetworksSupervisor2
) : WifiNetworksSupervisorFactory {

    override fun createWifiNetworksSupervisor(apiResolutionStrategy: FrameworkApiResolutionStrategy): WifiNetworksSupervisor2 {
        // Every creation resets the passcode before resolving, so this has a side effect beyond
        // choosing a supervisor.
        deviceInfo.resetPasscode()

        return apiResolutionFactory.resolveApi<WifiNetworksSupervisor2, WifiNetworksSupervisor2, WifiNetworksSupervisor2, Nothing?, WifiNetworksSupervisor2, WifiNetworksSupervisor2>(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                tiramisuOwnerWifiNetworksSupervisor
            } else {
                ownerWifiNetworksSupervisor
            },
            knoxWifiNetworksSupervisor,
            null,
            defaultWifiNetworksSupervisor,
            defaultWifiNetworksSupervisor,
            apiResolutionStrategy,
        )
    }
}
