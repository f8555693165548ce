/*
 * Supplies the initial value false, paired with an AllowMoveFilesToOwnerReference over the policy
 * holder.
 */
package unnamed

class InitialStateLambda(private val policyHolder: DevicePolicyHolder) :
        Function0<PolicyValueHolder<Boolean>> {

    override fun invoke() = PolicyValueHolder(false,
            AllowMoveFilesToOwnerReference(policyHolder))
}
