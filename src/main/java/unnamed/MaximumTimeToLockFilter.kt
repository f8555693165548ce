package unnamed

import ru.nortezo.mcc.policies.domain.model.PolicyName

class MaximumTimeToLockFilter(
  private val owner: ActivePoliciesManager
) : (Boolean) -> Boolean {
  /**
   * The argument is ignored. Returns true when no MAXIMUM_TIME_TO_LOCK policy exists for the scope
   * chosen by isPaused.
   */
  override fun invoke(p1: Boolean): Boolean {
    return owner.activePolicyRepository.getPolicies(
      name = PolicyName.MAXIMUM_TIME_TO_LOCK,
      isContainer = owner.monitorInfo.isPaused,
    ).isEmpty()
  }
}
