/*
 * Supplies a default policy value of true, paired with a ContactsSyncPolicyToggle built on the
 * given policy holder.
 */
package unnamed

class DefaultStateLambda(private val policyManager: DevicePolicyHolder) : Function0<PolicyValueHolder<Boolean>> {

    override fun invoke(): PolicyValueHolder<Boolean> {
        return PolicyValueHolder(
            true,
            ContactsSyncPolicyToggle(
                policyManager)
        )
    }
}
