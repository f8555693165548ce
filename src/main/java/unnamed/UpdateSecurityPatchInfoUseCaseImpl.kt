package unnamed

import android.os.Build
import ru.nortezo.mcc.events.domain.model.data.DeviceInfoData
import ru.nortezo.mcc.info.domain.MonitorInfo

class UpdateSecurityPatchInfoUseCaseImpl(
    val monitorInfo: MonitorInfo,
    val advancedDeviceInfo: AdvancedDeviceInfo,
    val registerInventoryInfoUseCase: DeviceInfoListener
) : UpdateSecurityPatchInfoUseCase {

    /**
     * The SDK check requires API 26 (Android O) or higher.
     */
    override fun report() {
        // Данные отправляются только в do режиме
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && monitorInfo.isEnabled) {
            // The part number 8 is passed together with the Part8 payload, which holds the
            // security patch state and the time it was received.
            registerInventoryInfoUseCase.onDeviceInfo(
                DeviceInfoData.Part8(
                    advancedDeviceInfo.securityPatchState,
                    advancedDeviceInfo.securityPatchTime
                ),
                8
            )
        }
    }
}
