/*
 * Builds a Boolean policy holder that defaults to true, whose setter is a
 * BiometricFingerprintSetter bound to owner.
 */
package unnamed

class OwnerEnabledStateFactory(
    val owner: PasswordPolicyManager,
) : Function0<PolicyValueHolder<Boolean>> {
    override fun invoke(): PolicyValueHolder<Boolean> =
        PolicyValueHolder(
            default = true,
            setter = BiometricFingerprintSetter(owner),
        )
}
