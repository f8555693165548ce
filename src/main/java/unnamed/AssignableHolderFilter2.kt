package unnamed

import ru.nortezo.mcc.applications.model.appVersion
import ru.nortezo.mcc.assignables.model.entity.AppRuleTarget
import ru.nortezo.mcc.assignables.model.entity.AssignableAppRule
import ru.nortezo.mcc.assignables.model.holder.AssignableHolder
import ru.nortezo.mcc.assignables.model.holder.AssignableHolderStatus

class AssignableHolderFilter2(
	private val owner: AssignableHolderRules,
	private val type: Int
) : AssignableFilter {

	override fun matches(holder: AssignableHolder): Boolean {
		// Type 0 needs the container installed and visible, no device owner and kiosk mode not
		// prepared; type 1 needs profile owner, or a present container without device owner.
		return when (type) {
            0 -> {
				if (owner.ownerState.isDeviceOwner || owner.kioskMode.isKioskModePrepared || !owner.containerState.isContainerInstalled || !owner.containerState.isContainerVisible) {
					return false
				} else {
					return true
				}
            }
            1 -> {
                return owner.ownerState.isProfileOwner || !(owner.ownerState.isDeviceOwner || !owner.containerState.isContainerPresent)
            }
            else -> {
				// The first assignable must be an AssignableAppRule and the target an
				// AppRuleTarget. Other types throw ClassCastException, and an empty list throws
				// NoSuchElementException.
				val assignableAppRule = holder.assignables.first() as AssignableAppRule

				val target = holder.target as AppRuleTarget

				return if (assignableAppRule.uid == "ru.nortezo.mcc") {
					(!target.container && !owner.ownerState.isDeviceOwner) || (target.container && owner.ownerState.isDeviceOwner)
				} else {
					// Passes when target.container equals device-owner mode, or when the container
					// is present and visible.
					if (!target.container && !owner.ownerState.isDeviceOwner || (target.container && owner.ownerState.isDeviceOwner) || (target.container && owner.containerState.isContainerPresent && owner.containerState.isContainerVisible)) {
						val appRule = owner.mapper.map(assignableAppRule)

						if (appRule.isOptional()) {
							true
						} else {
							val reversedTarget = target.copy(
								container = !target.container
							)

							// A required rule must share appVersion with the successfully applied
							// holder on the opposite side. No such holder, or an optional one,
							// lets it pass.
							val reversedHolder = owner.sourceHolderRepository.get()
								.get(
									targets = listOf(reversedTarget),
									status = AssignableHolderStatus.APPLY_SUCCESS
								).firstOrNull()

							if (reversedHolder != null) {
								val reversedAssignableAppRule =
									reversedHolder.assignables.first() as AssignableAppRule

								val reversedAppRule =
									owner.mapper.map(reversedAssignableAppRule)

								if (reversedAppRule == null || reversedAppRule.isOptional()) {
									true
								} else {
									appRule.appVersion == reversedAppRule.appVersion
								}
							} else {
								true
							}
						}
					} else {
						false
					}
				}
			}
        }
	}
}
