/*
 * Holds a device info payload and a mode so that a later call passes both, unchanged, to the
 * listener's onDeviceInfo.
 */
package unnamed

import java.util.concurrent.Callable
import ru.nortezo.mcc.events.domain.model.data.DeviceInfoData

class DeviceInfoDataCallable(
    private val receiver: DeviceInfoListener,
    private val data: DeviceInfoData,
    private val dataMode: Int
) : Callable<Unit> {

    override fun call() {
        receiver.onDeviceInfo(data, dataMode)
    }

}
