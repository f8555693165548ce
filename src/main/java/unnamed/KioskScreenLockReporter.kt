package unnamed

import ru.nortezo.mcc.events.domain.model.data.DeviceInfoData

/**
 * Reports [CheckIsKioskScreenLockActiveUseCase] status
 */
internal class KioskScreenLockReporter(
    private val checkIsKioskScreenLockActiveUseCase: CheckIsKioskScreenLockActiveUseCase,
    private val registerInventoryInfoUseCase: DeviceInfoListener,
) : Action2 {
    override fun run() {
        // Type id 7 goes with Part7, as 16 goes with Part16 elsewhere. Change both together.
        registerInventoryInfoUseCase.onDeviceInfo(
            deviceInfo = DeviceInfoData.Part7(
                isKioskPasswordEstablished = checkIsKioskScreenLockActiveUseCase(),
            ),
            piiRequestTypeId = 7,
        )
    }
}
