/*
 * Creates policy implementations behind their policy interfaces, so callers depend only on the
 * interface types. Each Knox-backed policy is built from the context and KnoxInfo.
 */
package unnamed

import android.content.Context
import ru.nortezo.mcc.info.domain.MonitorInfo

internal class ServiceFactoryModule {

    fun createAppStateSupervisor(
        appStateSupervisorFactory: AppStateSupervisorResolver,
        componentStateSupervisor: ComponentStateController
    ): ForbiddenAppsPolicy = ForbiddenAppsGuard(
        appStateSupervisorFactory = appStateSupervisorFactory,
        componentStateSupervisor = componentStateSupervisor
    )

    fun createKnoxPolicyManager(
        context: Context,
        knoxInfo: KnoxInfo,
    ): ScreenPinningPolicy = KnoxScreenPinningController(context, knoxInfo)

    fun createKnoxDeviceController(
        context: Context,
        knoxInfo: KnoxInfo,
    ): MultiUserPolicy = KnoxMultiUserPolicy(context, knoxInfo)

    /**
     * Returns the Wi-Fi configuration lockdown policy, which also needs the monitor info.
     */
    fun createMonitorDisplayController(
        context: Context,
        knoxInfo: KnoxInfo,
        monitorInfo: MonitorInfo,
    ): WifiConfigLockdownPolicy = WifiLockdownPolicy(context, knoxInfo, monitorInfo)
}
