/*
 * Passes only when no active MAXIMUM_TIME_TO_LOCK policy exists for the container chosen by the
 * monitor's paused flag; the Boolean input is ignored.
 */
package unnamed

import ru.nortezo.mcc.policies.domain.model.PolicyName

class MaximumTimeToLockFilter(
  private val owner: CommonRestrictionsPreconditions
) : (Boolean) -> Boolean {
  override fun invoke(p1: Boolean): Boolean {
    return owner.activePolicyRepository.findPolicySet(
      policyName = PolicyName.MAXIMUM_TIME_TO_LOCK,
      container = owner.monitorInfo.isPaused,
    ).isEmpty()
  }
}
