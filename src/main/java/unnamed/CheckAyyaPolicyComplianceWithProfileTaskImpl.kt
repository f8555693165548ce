/*
 * Drives the hardware enabler from the owner device restrictions profile, but only on a device
 * whose availability check reports ready. execute fetches the profile holder from the repository
 * the factory returns. It then requires APPLY_SUCCESS, finds the
 * Restriction_setAyyaMicroAndCameraDisabled BooleanPolicy and passes its inverted value to
 * setEnabled. Any missing piece ends the call with no change.
 */
package unnamed

import ru.nortezo.mcc.assignables.domain.repository.SourceHolderRepositoryFactory
import ru.nortezo.mcc.assignables.model.entity.OwnerDeviceRestrictionsTarget
import ru.nortezo.mcc.assignables.model.holder.AssignableHolderStatus
import ru.nortezo.mcc.policies.domain.model.BooleanPolicy
import ru.nortezo.mcc.policies.domain.model.PolicyTarget

public class CheckAyyaPolicyComplianceWithProfileTaskImpl(
        private val checkIsAyyaHardwareManagerAvailableUseCase: CheckAyyaAvailabilityUseCase, 
        private val sourceHolderRepositoryFactory: SourceHolderRepositoryFactory, 
        private val setAyyaMicrophoneAndCameraStateEnabledUseCase: HardwareEnabler
) : AyyaPolicyComplianceTaskApi {

	public override fun execute() {
		if (!checkIsAyyaHardwareManagerAvailableUseCase.isReady()) {
			Logger.instance.info("CheckAyyaPolicyComplianceWithProfileTaskImpl", "Not an ayya device")
			return
		}
		val repository = sourceHolderRepositoryFactory.get()
		val profileHolder = repository.get(OwnerDeviceRestrictionsTarget())
        
		val status = profileHolder?.status ?: return
		// Only a profile that applied successfully changes the hardware; any other status leaves
		// the current state alone.
		if (status != AssignableHolderStatus.APPLY_SUCCESS) {
			return
		}
		val profilePolicy = profileHolder.policies.firstOrNull { it.id == PolicyTarget.Restriction_setAyyaMicroAndCameraDisabled.id }
        
		val isDisabled = (profilePolicy as? BooleanPolicy)?.value
        
		// The policy stores a disabled flag, so true becomes setEnabled(false). A missing,
		// non-boolean or null-valued policy returns early.
		val isEnabled = if (isDisabled != null) {
			(!isDisabled)
		} else {
			return
		}
		setAyyaMicrophoneAndCameraStateEnabledUseCase.setEnabled(isEnabled)
	}

    public companion object {
    }
}
