package unnamed

/** The Knox maximum numeric sequence length entry of the password table: 0 (no limit) by default. */
class PasswordRestrictionProvider(private val manager: PasswordPolicyManager) : () -> PolicyValueHolder<Int> {
    override fun invoke() = PolicyValueHolder(0, MaxNumericSequenceLengthSetter(manager))
}
