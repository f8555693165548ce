/*
 * Resolves an app-info provider with the MOST_SUITABLE strategy from the default provider and the
 * installed-app repository. It returns the result as a DefaultAppInfoProvider.
 */
package unnamed

import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy

/**
 * Provides an [AppInfoProvider]
 */
internal class ApiResolutionProvider(
    private val apiResolutionFactory: FrameworkApiResolver3,
    private val defaultAppInfoProvider: DefaultAppInfoProvider,
    private val knoxAppInfoProvider: InstalledAppRepository
) : AppInfoProviderFactory {
    override fun get(): DefaultAppInfoProvider {
        val frameworkApiResolutionStrategy = FrameworkApiResolutionStrategy.MOST_SUITABLE
        // The default provider fills three of the four candidate slots. The cast throws
        // ClassCastException if another type comes back.
        return apiResolutionFactory.resolve(
            defaultAppInfoProvider,
            knoxAppInfoProvider,
            defaultAppInfoProvider,
            defaultAppInfoProvider,
            frameworkApiResolutionStrategy
        ) as DefaultAppInfoProvider
    }
}
