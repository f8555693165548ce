/*
 * Each call builds a new PolicyValueHolder that starts at 0 and is tied to a
 * MaxCharacterSequenceLengthReference over the password policy manager.
 */
package unnamed

class IntStateFactory(private val policy: PasswordPolicyManager) : () -> PolicyValueHolder<Int> {
    override fun invoke(): PolicyValueHolder<Int> {
        return PolicyValueHolder(0, MaxCharacterSequenceLengthReference(policy))
    }
}
