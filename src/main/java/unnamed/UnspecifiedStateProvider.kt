package unnamed

class UnspecifiedStateProvider(
    private val passwordController: PasswordPolicyManager,
) : () -> PolicyValueHolder<*> {
    /**
     * Each call builds a new holder bound to the same controller.
     */
    override fun invoke(): PolicyValueHolder<Int> =
        PolicyValueHolder(
            value = "unspecified",
            qualityListener = PasswordQualityReference(passwordController)
        )
}
