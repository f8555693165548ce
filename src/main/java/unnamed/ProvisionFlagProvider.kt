package unnamed

class ProvisionFlagProvider(private val policyProvider: ManagedPolicyProvider) : Function0<BooleanValuePair<*>> {

    /**
     * Unlike the other flag providers, this pairs false with its action.
     */
    override fun invoke(): BooleanValuePair<NetworkLoggingAction> {
        return BooleanValuePair<NetworkLoggingAction>(false, NetworkLoggingAction(policyProvider))
    }
}
