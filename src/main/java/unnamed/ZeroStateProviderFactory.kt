/*
 * Builds an Int policy holder starting at 0, paired with a minimum lowercase setter.
 */
package unnamed

class ZeroStateProviderFactory(private val passwordPolicy: PasswordPolicyManager) : () -> PolicyValueHolder<Int> {
    override fun invoke(): PolicyValueHolder<Int> {
        return PolicyValueHolder(0, PasswordMinimumLowerCaseSetter(passwordPolicy))
    }
}
