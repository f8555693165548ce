package unnamed

import android.content.Context
import dagger.Provides
import ru.nortezo.mcc.info.domain.DeviceInfo

/** Parked member of WorkProfileModule (not built): DeviceInfoSource2 / DeviceInfoHolder's DeviceInfoSource are written nowhere. */
class WorkProfileModule {

    @Provides
    internal fun createDeviceStateTask(
        context: Context,
        deviceInfo: DeviceInfo
    ): DeviceInfoSource2 {
        return DeviceInfoHolder(context, deviceInfo)
    }

}
