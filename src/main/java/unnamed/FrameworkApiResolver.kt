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
    override fun resolveApi(apiResolutionStrategy: FrameworkApiResolutionStrategy): ApiResolution2 {
        val defaultApiResolution = defaultWifiStateSupervisor
        deviceInfo.resetPasscode()
        // The cast throws if the factory returns anything but ApiResolution2.
        return this.apiResolutionFactory.resolveApi<ApiResolution2, ApiResolution2, ApiResolution2, ApiResolution2, ApiResolution2, ApiResolution2>(
            defaultApiResolution,
            if (Build.VERSION.SDK_INT >= 29) this.knoxWifiStateSupervisor else defaultApiResolution,
            null,
            null,
            defaultApiResolution,
            apiResolutionStrategy
        ) as ApiResolution2
    }
}
