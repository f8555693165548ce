package unnamed

/**
 * Supplies an Int policy value that defaults to 0, set through a PasswordChangeTimeoutReference
 * over the target manager.
 */
class TargetValueProvider(
    private val target: PasswordPolicyManager,
) : () -> PolicyValueHolder<Int> {

    override fun invoke(): PolicyValueHolder<Int> {
        return PolicyValueHolder(
            default = 0,
            setter = PasswordChangeTimeoutReference(passed = target),
        )
    }
}
