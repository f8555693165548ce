package unnamed

internal class StateFlowFactory(
    private val managedPolicyProvider: ManagedPolicyProvider
) : () -> BooleanValuePair<Boolean> {
    /**
     * Every call returns a fresh pair starting at false; changes go to the security logging
     * setter.
     */
    override operator fun invoke(): BooleanValuePair<Boolean> {
        return BooleanValuePair(
            value = false,
            onChange = SetSecurityLoggingEnabledFunction(
                managedPolicyProvider = managedPolicyProvider
            )
        )
    }
}
