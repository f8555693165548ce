/*
 * Gathers the passcode and device-lock state and passes them to a device info listener as a Part2
 * record, along with the number 2. Whether a processed device password policy exists decides the
 * flag given to the passcode check.
 */
package unnamed

import ru.nortezo.mcc.assignables.model.entity.DevicePasswordPoliciesTarget
import ru.nortezo.mcc.events.domain.model.data.DeviceInfoData

class InventoryReporter(
    private val checkIsActivePasswordSufficientUseCase: CheckIsActivePasswordSufficientUseCase,
    private val checkIsDeviceSecureOrSimLockedUseCase: CheckIsDeviceSecureOrSimLockedUseCase,
    private val registerInventoryInfoUseCase: DeviceInfoListener,
) : UpdatePasswordInventoryInfoUseCase {

    override fun update() {
        // True when a device password policy has been applied (processed holders). The flag is passed to
        // the passcode check.
        val dpPolicy =
            AppComponentHolder.instance.assignablesComponent
                .getProcessedHolderRepositoryFactory()
                .get()
                .get(DevicePasswordPoliciesTarget()) != null

        val hasPasscode = checkIsActivePasswordSufficientUseCase.checkPasswordPolicy(dpPolicy)
        val hasDeviceLock = checkIsDeviceSecureOrSimLockedUseCase.isAvailable()

        val report =
            DeviceInfoData.Part2(hasPasscode, hasDeviceLock)

        registerInventoryInfoUseCase.onDeviceInfo(report, 2)
    }
}
