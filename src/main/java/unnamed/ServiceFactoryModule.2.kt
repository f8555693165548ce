package unnamed

import android.content.Context
import ru.nortezo.mcc.info.domain.MonitorInfo

// Parked from ServiceFactoryModule.kt: MultiUserPolicy/KnoxMultiUserPolicy and WifiConfigLockdownPolicy exist nowhere.
    fun createKnoxDeviceController(
        context: Context,
        knoxInfo: KnoxInfo,
    ): MultiUserPolicy = KnoxMultiUserPolicy(context, knoxInfo)

    /**
     * Despite its name, this builds a WifiLockdownPolicy.
     */
    fun createMonitorDisplayController(
        context: Context,
        knoxInfo: KnoxInfo,
        monitorInfo: MonitorInfo,
    ): WifiConfigLockdownPolicy = WifiLockdownPolicy(context, knoxInfo, monitorInfo)
