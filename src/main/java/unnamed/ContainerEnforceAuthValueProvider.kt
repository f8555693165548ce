/*
 * Supplies a Boolean policy holder starting at false, paired with an EnforceContainerAuthAction
 * over the given policyHolder.
 */
package unnamed

class ContainerEnforceAuthValueProvider constructor(
    private val policyHolder : DevicePolicyHolder
) : Function0<PolicyValueHolder<Boolean>> {
    override fun invoke(): PolicyValueHolder<Boolean> {
        return PolicyValueHolder(
            false,
            EnforceContainerAuthAction(policyHolder)
        )
    }
}
