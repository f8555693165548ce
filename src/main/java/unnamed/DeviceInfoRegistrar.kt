package unnamed

import ru.nortezo.mcc.events.domain.model.data.DeviceInfoData

class DeviceInfoRegistrar(
    val advancedDeviceInfo: AdvancedDeviceInfo,
    val registerInventoryInfoUseCase: DeviceInfoListener
) : UpdateSimNetworkInventoryUseCase {

    override fun reportDeviceInfo() {
        // Serial, IMEI, Android ID, width, height and resolution, in constructor order.
        val part = DeviceInfoData.Part4(
            advancedDeviceInfo.serial(),
            advancedDeviceInfo.imei(),
            advancedDeviceInfo.androidId(),
            advancedDeviceInfo.width(),
            advancedDeviceInfo.height(),
            advancedDeviceInfo.resolution()
        )
        // The 4 goes with the Part4 payload; change both together.
        registerInventoryInfoUseCase.onDeviceInfo(part, 4)
    }

}
