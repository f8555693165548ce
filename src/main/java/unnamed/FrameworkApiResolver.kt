/*
 * Picks a Wi-Fi state supervisor for a resolution strategy. It hands the default and Knox
 * supervisors to a generic resolver, which chooses among them by strategy. A new resolution
 * happens on every call, and the result is cast back to WifiStateSupervisor.
 */
package unnamed

import android.os.Build
import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy
import ru.nortezo.mcc.info.domain.DeviceInfo

public class FrameworkApiResolver(
    private val deviceInfo: DeviceInfo,
    private val defaultWifiStateSupervisor: DefaultWifiStateSupervisor,
    private val knoxWifiStateSupervisor: KnoxWifiStateSupervisor,
    private val apiResolutionFactory: FrameworkApiResolver3
) : WifiStateSupervisorFactory {
    /**
     * The candidates are passed by position. The default supervisor goes in the first and fifth
     * slots, and the Knox supervisor in the second slot only on SDK 29 or higher, with the default
     * used otherwise. The third and fourth slots are null.
     */
    override fun resolveApi(apiResolutionStrategy: FrameworkApiResolutionStrategy): WifiStateSupervisor {
        val defaultApiResolution = defaultWifiStateSupervisor
        // This runs on every resolveApi call, before the resolver is consulted, whatever the
        // strategy.
        deviceInfo.resetPasscode()
        // The cast throws if the factory returns anything but WifiStateSupervisor.
        return this.apiResolutionFactory.resolveApi<WifiStateSupervisor, WifiStateSupervisor, WifiStateSupervisor, WifiStateSupervisor, WifiStateSupervisor, WifiStateSupervisor>(
            defaultApiResolution,
            if (Build.VERSION.SDK_INT >= 29) this.knoxWifiStateSupervisor else defaultApiResolution,
            null,
            null,
            defaultApiResolution,
            apiResolutionStrategy
        ) as WifiStateSupervisor
    }
}
