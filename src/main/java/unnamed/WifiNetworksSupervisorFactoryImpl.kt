package unnamed

import android.os.Build
import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy
import ru.nortezo.mcc.info.domain.DeviceInfo

class WifiNetworksSupervisorFactoryImpl(
    private val deviceInfo: DeviceInfo,
    private val apiResolutionFactory: FrameworkApiResolver3,
    private val defaultWifiNetworksSupervisor: DefaultWifiNetworksSupervisor,
    private val knoxWifiNetworksSupervisor: WifiTrustedNetworksSupervisor,
    private val ownerWifiNetworksSupervisor: WifiNetworksSupervisor,
    private val tiramisuOwnerWifiNetworksSupervisor: WifiTrustedNetworksSupervisor
) : WifiNetworksSupervisorFactory {

    override fun createWifiNetworksSupervisor(apiResolutionStrategy: FrameworkApiResolutionStrategy): WifiTrustedNetworksSupervisor {
        // Every creation resets the passcode before resolving, so this has a side effect beyond
        // choosing a supervisor.
        deviceInfo.resetPasscode()

        return apiResolutionFactory.resolveApi<WifiTrustedNetworksSupervisor, WifiTrustedNetworksSupervisor, WifiTrustedNetworksSupervisor, Nothing?, WifiTrustedNetworksSupervisor, WifiTrustedNetworksSupervisor>(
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
