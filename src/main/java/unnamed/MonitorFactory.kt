package unnamed

import android.app.AlarmManager
import android.content.Context
import ru.nortezo.mcc.info.domain.MonitorInfo

class MonitorFactory {

    /**
     * Each call builds a new MonitorInfoProvider; nothing is cached between calls.
     */
    fun createMonitorDataSource(
        context: Context,
        monitorInfo: MonitorInfo,
    ): MonitorDataSource =
        MonitorDataSourceImpl(
            monitorInfoProvider = MonitorInfoProvider(context, monitorInfo)
        )

    /**
     * DeviceRebooter is the reboot policy, and two context holders act as the requested-reboot
     * store and the optional owner rebooter.
     */
    fun createSystemInfoCollector(context: Context): RebootDeviceUseCase {
        val rebootDevicePolicy = DeviceRebooter(context)
        return RebootUseCaseImpl(
            rebootDevicePolicy = rebootDevicePolicy,
            requestedDeviceRebooterStore = AppContextHolder2(context),
            optionalOwnerRebooter = AppContextHolder(context)
        )
    }

    fun createKnoxStatusSource(
        context: Context,
        knoxInfo: KnoxInfo,
        alarmManager: AlarmManager,
    ): SetDeviceTimeUseCase {
        val knoxSystemTimeSetter = KnoxSystemTimeSetter(context, knoxInfo)
        val deviceTimeSetter = DeviceTimeSetter(context)
        // The alarm manager comes from the caller rather than being looked up from the context.
        val alarmScheduler = AlarmScheduler(alarmManager)

        return SetDeviceTimeUseCaseImpl(
            knoxSystemTimeSetter = knoxSystemTimeSetter,
            deviceTimeSetter = deviceTimeSetter,
            alarmScheduler = alarmScheduler
        )
    }

    fun createWorkProfileSyncSource(
        context: Context,
        monitorInfo: MonitorInfo,
        workProfileIntentSupervisor: WorkProfileIntentSupervisor,
    ): WipeDeviceUseCase {
        // The same monitorInfo instance is passed both as knoxProductInfo and inside
        // MonitorInfoProvider.
        val monitorInfoProvider = MonitorInfoProvider(context, monitorInfo)
        val enterpriseFactoryResetPolicy = EnterpriseFactoryResetPolicy(context)
        val ownerWipeDeviceApi = OwnerWipeDeviceApi(context, monitorInfo)
        val deviceWipeExecutor = DeviceWipeExecutor(context)

        return WipeDevicePolicyImpl(
            knoxProductInfo = monitorInfo,
            policyProvider = monitorInfoProvider,
            devicePolicyController = enterpriseFactoryResetPolicy,
            intentSupervisor = workProfileIntentSupervisor,
            factoryResetDeviceUseCase = ownerWipeDeviceApi,
            deviceWipeExecutor = deviceWipeExecutor
        )
    }
}
