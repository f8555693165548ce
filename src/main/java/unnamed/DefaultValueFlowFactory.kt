package unnamed

internal class DefaultValueFlowFactory(
    private val passwordPolicyManager: PasswordPolicyManager
) : () -> BooleanValuePair<Int> {

    /**
     * Initial timeout is 0; each change goes to SetPasswordExpirationTimeoutFunction.
     */
    override operator fun invoke(): BooleanValuePair<Int> {
        return BooleanValuePair(
            value = 0,
            onChange = SetPasswordExpirationTimeoutFunction(
                passwordPolicyManager = passwordPolicyManager
            )
        )
    }
}
