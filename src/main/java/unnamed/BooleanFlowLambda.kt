/*
 * Each call builds a fresh Boolean PolicyValueHolder with default true, bound through a
 * BiometricFaceAuthBinding over the manager.
 */
package unnamed

class BooleanFlowLambda(manager: PasswordPolicyManager) : () -> PolicyValueHolder<Boolean> {
    private val manager: PasswordPolicyManager = manager

    override fun invoke(): PolicyValueHolder<Boolean> =
        PolicyValueHolder(true, BiometricFaceAuthBinding(manager))
}
