/*
 * Supplies a policy holder with value 0, paired with SetPasswordMinimumUpperCaseRef over the given
 * manager.
 */
package unnamed

internal class ZeroStateProvider(
    private val provider: PasswordPolicyManager,
) : () -> PolicyValueHolder<Int> {
    override fun invoke(): PolicyValueHolder<Int> {
        return PolicyValueHolder(0, SetPasswordMinimumUpperCaseRef(provider))
    }
}
