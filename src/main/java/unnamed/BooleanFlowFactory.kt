/*
 * Builds a policy value holder that defaults to true and writes through a
 * BiometricIrisAuthReference on the given source.
 */
package unnamed

class BooleanFlowFactory(private val source: PasswordPolicyManager) : Function0<PolicyValueHolder<Boolean>> {

    override fun invoke(): PolicyValueHolder<Boolean> {
        return PolicyValueHolder(
            default = true,
            setter = BiometricIrisAuthReference(source)
        )
    }
}
