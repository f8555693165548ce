package unnamed

class IntStateFactory(private val policy: PasswordPolicyManager) : () -> ValueSetting<Int> {
    override fun invoke(): ValueSetting<Int> {
        // Each call builds a new setting starting at 0 for the max character sequence length.
        return ValueSetting(0, MaxCharacterSequenceLengthReference(policy))
    }
}
