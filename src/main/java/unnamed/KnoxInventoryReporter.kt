/*
 * Sends the current Knox support and privilege flags as inventory part 6 to the device info
 * listener, with a fresh reading on each update.
 */
package unnamed

import ru.nortezo.mcc.events.domain.model.data.DeviceInfoData

class KnoxInventoryReporter(
    private val knoxInfo: KnoxInfo,
    private val registerInventoryInfoUseCase: DeviceInfoListener
) : UpdateKnoxPrivilegeInfoUseCase {

    override fun update() {
        registerInventoryInfoUseCase.onDeviceInfo(
            DeviceInfoData.Part6(
                knoxInfo.isKnoxSupported(),
                knoxInfo.isKnoxPrivileged(),
            ),
            // inventory part number
            6
        )
    }
}
