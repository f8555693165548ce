package unnamed

import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy

class ApiResolverProvider2(
    private val apiResolutionFactory: ApiResolutionFactory,
    private val commonAppLauncher: CommonAppLauncher,
    private val knoxAppLauncher: KnoxAppLauncher
) : ApiResolverProvider {

    /**
     * Builds a new resolver on every call. commonAppLauncher also fills the database and
     * app-interaction roles.
     */
    override fun get(): ApiResolver {
        return apiResolutionFactory.resolve(
            commonAppLauncher,
            knoxAppLauncher,
            AndroidDatabaseProvider = commonAppLauncher,
            AppInteractionProvider = commonAppLauncher,
            strategy = FrameworkApiResolutionStrategy.MOST_SUITABLE
        )
    }
}
