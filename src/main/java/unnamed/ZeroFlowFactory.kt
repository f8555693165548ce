/*
 * Builds a policy value holder that defaults to 0 and writes through a MaximumTimeToLockReference
 * on the given source.
 */
package unnamed

class ZeroFlowFactory(private val source: PasswordPolicyManager) : Function0<PolicyValueHolder<Int>> {

    override fun invoke(): PolicyValueHolder<Int> {
        return PolicyValueHolder(
            default = 0,
            setter = MaximumTimeToLockReference(source)
        )
    }
}
