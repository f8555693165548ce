package unnamed

class TargetValueProvider(
    private val target: PasswordPolicyManager,
) : () -> PolicyValueHolder<Int> {

    override fun invoke(): PolicyValueHolder<Int> {
        // Target value 0 for the password change timeout reached through target.
        return PolicyValueHolder(
            targetValue = 0,
            valueReference = PasswordChangeTimeoutReference(target = target),
        )
    }
}
