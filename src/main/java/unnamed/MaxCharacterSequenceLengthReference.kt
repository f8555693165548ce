/*
 * Adapts a two-argument callback to set the maximum character sequence length on the password
 * policy chosen by heavy.
 */
package unnamed

class MaxCharacterSequenceLengthReference(private val receiver: Any) : (Int, Boolean) -> Unit {
    override fun invoke(sequenceLength: Int, heavy: Boolean) {
        (receiver as PasswordPolicyManager).getPasswordPolicy(heavy)
            .setMaximumCharacterSequenceLength(sequenceLength)
    }
}
