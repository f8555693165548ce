/*
 * Asks the resolver to choose between the default and Knox battery implementations under
 * PREFER_KNOX, passing null in one slot and the default in the others, then casts the result.
 */
package unnamed

import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy

internal class BatteryApiProvider(
    private val apiResolutionFactory: FrameworkApiResolver3,
    private val defaultBatteryApi: BatteryApi,
    private val knoxBatteryApi: BatteryApi
) : ApiProvider {
    override fun get(): BatteryApi {
        return apiResolutionFactory.resolveApi(
            defaultBatteryApi, knoxBatteryApi, null, defaultBatteryApi, defaultBatteryApi, FrameworkApiResolutionStrategy.PREFER_KNOX
        ) as BatteryApi
    }
}
