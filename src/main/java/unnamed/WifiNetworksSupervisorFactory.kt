package unnamed

import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy

/**
 * Gives the trusted Wi-Fi networks supervisor of the API the strategy resolves to.
 */
interface WifiNetworksSupervisorFactory {
    fun createWifiNetworksSupervisor(apiResolutionStrategy: FrameworkApiResolutionStrategy): WifiTrustedNetworksSupervisor
}
