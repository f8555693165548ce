/*
 * Wires the device-control use cases by hand. Each method builds fresh collaborators from the
 * given Context and returns an implementation of one use case: rebooting, setting the device time
 * or wiping. Nothing is cached, so every call yields a new object graph.
 */
package unnamed

import android.app.AlarmManager
import android.content.Context
import ru.nortezo.mcc.info.domain.MonitorInfo

/** The device control module (reboot, device time, wipe); its monitor data source waits in MonitorFactory.2.kt. */
class MonitorFactory {

    /**
     * Returns a reboot use case that combines an owner-level DeviceRebooter with Knox and system
     * routes, all three built from the same context.
     */
    fun createSystemInfoCollector(context: Context): RebootDeviceUseCase {
        val rebootDevicePolicy = DeviceRebooter(context)
        return RebootUseCaseImpl(
            ownerApi = rebootDevicePolicy,
            knoxApi = KnoxApiContextHolder(context),
            systemApi = AppContextHolder(context)
        )
    }

    /**
     * Returns a time-setting use case; only the Knox setter needs knoxInfo, and the AlarmManager
     * reaches the use case through AlarmScheduler as the system route.
     */
    fun createKnoxStatusSource(
        context: Context,
        knoxInfo: KnoxInfo,
        alarmManager: AlarmManager,
    ): SetDeviceTimeUseCase {
        val knoxSystemTimeSetter = KnoxSystemTimeSetter(context, knoxInfo)
        val deviceTimeSetter = DeviceTimeSetter(context)
        val alarmScheduler = AlarmScheduler(alarmManager)

        return SetDeviceTimeUseCaseImpl(
            knoxTimeSetter = knoxSystemTimeSetter,
            ownerTimeSetter = deviceTimeSetter,
            systemTimeSetter = alarmScheduler
        )
    }

    /**
     * Returns a wipe use case backed by four policies; ownerPolicy and adminPolicy both receive
     * monitorInfo, and workProfileIntentSupervisor is passed through unchanged.
     */
    fun createWorkProfileSyncSource(
        context: Context,
        monitorInfo: MonitorInfo,
        workProfileIntentSupervisor: WorkProfileIntentSupervisor,
    ): WipeDeviceUseCase {
        // The same monitorInfo instance is passed both as monitorInfo and inside
        // MonitorInfoProvider.
        val monitorInfoProvider = MonitorInfoProvider(context, monitorInfo)
        val enterpriseFactoryResetPolicy = EnterpriseFactoryResetPolicy(context)
        val ownerWipeDeviceApi = OwnerWipeDeviceApi(context, monitorInfo)
        val deviceWipeExecutor = DeviceWipeExecutor(context)

        return WipeDevicePolicyImpl(
            monitorInfo = monitorInfo,
            ownerPolicy = monitorInfoProvider,
            knoxPolicy = enterpriseFactoryResetPolicy,
            workProfileIntentSupervisor = workProfileIntentSupervisor,
            adminPolicy = ownerWipeDeviceApi,
            knoxWipePolicy = deviceWipeExecutor
        )
    }
}
