package unnamed

import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy

/**
 * Gives the Wi-Fi state supervisor of the API the strategy resolves to.
 */
interface WifiStateSupervisorFactory {
    fun resolveApi(apiResolutionStrategy: FrameworkApiResolutionStrategy): WifiStateSupervisor
}
