package unnamed

import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy

/** Picks the trusted (CA) certificate installer for a strategy. */
interface ApiResolutionStrategyResolver {
    fun resolve(apiResolutionStrategy: FrameworkApiResolutionStrategy): ApiResolutionResult

    fun resolveMostSuitable(): ApiResolutionResult = resolve(FrameworkApiResolutionStrategy.MOST_SUITABLE)
}
