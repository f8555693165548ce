package unnamed

class DefaultStateLambda(private val policyManager: ContainerController) : Function0<PolicyValueHolder> {

    /**
     * The default state always has true as its first value, with a toggle bound to policyManager.
     */
    override fun invoke(): PolicyValueHolder {
        return PolicyValueHolder(
            true,
            ContactsSyncPolicyToggle(
                policyManager)
        )
    }
}
