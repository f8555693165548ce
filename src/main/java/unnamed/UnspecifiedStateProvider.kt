/*
 * Supplies a string policy value that defaults to unspecified and is written through a password
 * quality reference over the controller.
 */
package unnamed

class UnspecifiedStateProvider(
    private val passwordController: PasswordPolicyManager,
) : () -> PolicyValueHolder<String> {
    override fun invoke(): PolicyValueHolder<String> =
        PolicyValueHolder(
            default = "unspecified",
            setter = PasswordQualityReference(passwordController)
        )
}
