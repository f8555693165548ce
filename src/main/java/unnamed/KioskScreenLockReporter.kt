package unnamed

import ru.nortezo.mcc.events.domain.model.data.DeviceInfoData

/**
 * Reports [CheckIsKioskScreenLockActiveUseCase] status
 */
internal class KioskScreenLockReporter(
    private val checkIsKioskScreenLockActiveUseCase: CheckIsKioskScreenLockActiveUseCase,
    private val registerInventoryInfoUseCase: DeviceInfoListener,
) : UpdateKioskInfoUseCase {
    override fun update() {
        // Type id 7 goes with Part7, as 3 goes with Part3 elsewhere. Change both together.
        registerInventoryInfoUseCase.onDeviceInfo(
            DeviceInfoData.Part7(
                kioskMode = checkIsKioskScreenLockActiveUseCase(),
            ),
            7,
        )
    }
}
