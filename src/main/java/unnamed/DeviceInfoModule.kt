/*
 * Builds the OTA update policy chain. A freeze-period mapper and device info feed the OTA policy
 * mapper, which the supervisor then uses together with a context. Each call returns a new
 * instance.
 */
package unnamed

import android.content.Context
import ru.nortezo.mcc.info.domain.DeviceInfo

/**
 * DI module for [DeviceInfo]-related dependencies.
 */
class DeviceInfoModule {

    /**
     *  Создает маппер периодов заморозки.
     */
    fun createFreezePeriodMapper(
        deviceInfo : DeviceInfo
    ) : FreezePeriodMapper {
        return FreezePeriodMapper(deviceInfo)
    }


    /**
     * The freezePeriodMapper argument is the one produced by createFreezePeriodMapper.
     */
    fun createMapper(
        deviceInfo : DeviceInfo,
        freezePeriodMapper : FreezePeriodMapper
    ) : OtaPolicyMapper {
        return OtaUpdatePolicyMapper(deviceInfo, freezePeriodMapper)
    }

    fun createDeviceStatusSource(
        context : Context,
        mapper : OtaPolicyMapper,
        deviceInfo: DeviceInfo) : OtaUpdatePolicySupervisor {
            return OtaUpdatePolicySupervisorImpl(context, mapper, deviceInfo)
    }
}
