/*
 * Builds an Int policy holder that defaults to 0, whose setter is a
 * SetMaximumFailedPasswordsForWipeFunction bound to owner.
 */
package unnamed

class OwnerIntStateFactory(
    val owner: PasswordPolicyManager,
) : Function0<PolicyValueHolder<Int>> {
    override fun invoke(): PolicyValueHolder<Int> =
        PolicyValueHolder(
            default = 0,
            setter = SetMaximumFailedPasswordsForWipeFunction(owner),
        )
}
