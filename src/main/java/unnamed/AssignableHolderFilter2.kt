package unnamed

import ru.nortezo.mcc.applications.model.appVersion
import ru.nortezo.mcc.assignables.model.entity.AppRuleTarget
import ru.nortezo.mcc.assignables.model.entity.AssignableAppRule
import ru.nortezo.mcc.assignables.model.holder.AssignableHolder
import ru.nortezo.mcc.assignables.model.holder.AssignableHolderStatus

// (joined to the preconditions table as HolderFilter is: the monitor's owner modes isClosed device owner, isPaused
// profile owner; the Knox container created and Knox reachable; the kiosk screen lock active. The first commit's
// ownerState.isDeviceOwner is the agent's work-profile side, isPaused, as the app-rule branch and PendingCorporateRuleFinder
// read it, so its isProfileOwner is the other owner mode, isClosed: container policies as HolderFilter's, kiosk on a device owner)
class AssignableHolderFilter2(
	private val owner: AssignableHandlerResolver,
	private val type: Int
) : AssignableHandler {

	override fun isSatisfiedBy(holder: AssignableHolder): Boolean {
		// Type 0 needs the container installed and visible, no profile owner and kiosk mode not
		// prepared; type 1 needs device owner, or a present container without profile owner.
		return when (type) {
            0 -> {
				if (owner.monitorInfo.isPaused || owner.checkIsScreenLockActiveUseCase() || !owner.knoxInfo.isContainerCreated() || !owner.knoxInfo.isEnabled()) {
					return false
				} else {
					return true
				}
            }
            1 -> {
                return owner.monitorInfo.isClosed || !(owner.monitorInfo.isPaused || !owner.knoxInfo.isContainerCreated())
            }
            else -> {
				// The first assignable must be an AssignableAppRule and the target an
				// AppRuleTarget. Other types throw ClassCastException, and an empty list throws
				// NoSuchElementException.
				val assignableAppRule = holder.assignables.first() as AssignableAppRule

				val target = holder.target as AppRuleTarget

				// A rule's side is the agent's own (the work profile while it is profile owner), as PendingCorporateRuleFinder reads it.
				return if (assignableAppRule.uid == "ru.nortezo.mcc") {
					(!target.container && !owner.monitorInfo.isPaused) || (target.container && owner.monitorInfo.isPaused)
				} else {
					// Passes when target.container equals device-owner mode, or when the container
					// is present and visible.
					if (!target.container && !owner.monitorInfo.isPaused || (target.container && owner.monitorInfo.isPaused) || (target.container && owner.knoxInfo.isContainerCreated() && owner.knoxInfo.isEnabled())) {
						val appRule = owner.appRuleMapper.map(assignableAppRule)

						if (appRule.isOptional()) {
							true
						} else {
							val reversedTarget = target.copy(
								container = !target.container
							)

							// A required rule must share appVersion with the successfully applied
							// holder on the opposite side. No such holder, or an optional one,
							// lets it pass.
							val reversedHolder = owner.sourceHolderRepositoryFactory.get()
								.get(
									targets = listOf(reversedTarget),
									status = AssignableHolderStatus.APPLY_SUCCESS
								).firstOrNull()

							if (reversedHolder != null) {
								val reversedAssignableAppRule =
									reversedHolder.assignables.first() as AssignableAppRule

								val reversedAppRule =
									owner.appRuleMapper.map(reversedAssignableAppRule)

								if (reversedAppRule.isOptional()) {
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

// A rule is required only when its app must be installed (ApplyCorporateAppRuleUseCaseImpl leaves a missing app
// alone for a null or false mustBeInstalled).
private fun ru.nortezo.mcc.applications.model.AppRule.isOptional(): Boolean = mustBeInstalled != true
