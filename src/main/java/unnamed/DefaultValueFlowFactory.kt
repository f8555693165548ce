/*
 * Builds a new integer policy holder that defaults to 0 and applies values through the password
 * expiration timeout setter on passwordPolicyManager.
 */
package unnamed

internal class DefaultValueFlowFactory(
    private val passwordPolicyManager: PasswordPolicyManager
) : () -> PolicyValueHolder<Int> {

    override operator fun invoke(): PolicyValueHolder<Int> {
        return PolicyValueHolder(
            0,
            SetPasswordExpirationTimeoutFunction(
                receiver = passwordPolicyManager
            )
        )
    }
}
