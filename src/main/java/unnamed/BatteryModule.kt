/*
 * Factory methods that wire up battery optimization handling. A default and a Knox BatteryApi go
 * into BatteryApiProvider together with the resolver, and that provider is handed to
 * BatteryOptimizationsApplier. Each call builds a new instance.
 */
package unnamed

import android.content.Context

class BatteryModule {

    fun createBatteryApiResolution(
        apiResolutionFactory: FrameworkApiResolver3,
        defaultBatteryApi: BatteryApi,
        knoxBatteryApi: BatteryApi
    ): ApiProvider {
        return BatteryApiProvider(apiResolutionFactory, defaultBatteryApi, knoxBatteryApi)
    }

    fun createDefaultBatteryApi(): BatteryApi {
        return AllowAllInstallPolicy()
    }

    fun createKnoxBatteryApi(context: Context, knoxInfo: KnoxInfo): BatteryApi {
        return KnoxBatteryApiImpl(context, knoxInfo)
    }

    fun createBatteryApi(batteryApiFactory: ApiProvider): ApplyBatteryOptimizationsStateUseCase {
        return BatteryOptimizationsApplier(batteryApiFactory)
    }
}
