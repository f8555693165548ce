/*
 * Builds a new PolicyValueHolder of 0 and a PasswordMinimumLengthFunction over source on each
 * call.
 */
package unnamed

class FactoryLazyProvider(private val source: PasswordPolicyManager) : () -> PolicyValueHolder<Int> {
    override fun invoke() =
        PolicyValueHolder(0, PasswordMinimumLengthFunction(source))
}
