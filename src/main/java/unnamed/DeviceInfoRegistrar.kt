/*
 * Gathers the current network and SIM operator names and codes into a Part4 device info record and
 * hands it to the inventory listener.
 */
package unnamed

import ru.nortezo.mcc.events.domain.model.data.DeviceInfoData

class DeviceInfoRegistrar(
    val advancedDeviceInfo: AdvancedDeviceInfo,
    val registerInventoryInfoUseCase: DeviceInfoListener
) : UpdateSimNetworkInventoryUseCase {

    override fun update() {
        // Network operator name, MCC and MNC, then the SIM's (home) operator, in constructor order.
        val part = DeviceInfoData.Part4(
            advancedDeviceInfo.networkOperatorName,
            advancedDeviceInfo.networkOperatorMcc,
            advancedDeviceInfo.networkOperatorMnc,
            advancedDeviceInfo.mobileOperatorName,
            advancedDeviceInfo.mobileOperatorMcc,
            advancedDeviceInfo.mobileOperatorMnc
        )
        // The part number 4 passed here matches the Part4 record built above.
        registerInventoryInfoUseCase.onDeviceInfo(part, 4)
    }

}
