package unnamed

import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy

/**
 * Gives the saved-network supervisor of the API the strategy resolves to (WifiApiResolverFactory).
 */
interface WifiConfigurationSupervisorFactory {
    fun resolveApi(apiResolutionStrategy: FrameworkApiResolutionStrategy): NetworkConnectionManager
}
