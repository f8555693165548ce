package unnamed

import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy

class AppLauncherFactoryImpl(
    private val apiResolutionFactory: FrameworkApiResolver3,
    private val commonAppLauncher: CommonAppLauncher,
    private val knoxAppLauncher: KnoxAppLauncher
) : AppLauncherFactory {

    /**
     * Builds a new resolver on every call. commonAppLauncher also fills the database and
     * app-interaction roles.
     */
    override fun get(): AppLauncher {
        return apiResolutionFactory.resolve(
            commonAppLauncher,
            knoxAppLauncher,
            commonAppLauncher,
            commonAppLauncher,
            FrameworkApiResolutionStrategy.MOST_SUITABLE
        ) as AppLauncher
    }
}
