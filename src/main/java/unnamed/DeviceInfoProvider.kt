/*
 * Wraps the policy manager's current monitorInfo.isPaused value in a new UserRestrictionPolicy on
 * each call.
 */
package unnamed

class DeviceInfoProvider(private val policyManager: ManagedPolicyProvider) :
    Function0<UserRestrictionPolicy> {

    override fun invoke(): UserRestrictionPolicy =
        UserRestrictionPolicy(policyManager.monitorInfo.isPaused)
}
