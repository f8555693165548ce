/*
 * Sets forbidden password substrings on the password policy the receiver picks for the enabled
 * flag.
 */
package unnamed

class SetForbiddenStringsFunction(private val receiver: PasswordPolicyManager) :
    (List<String>, Boolean) -> Unit {
    override fun invoke(substrings: List<String>, enabled: Boolean) {
        receiver.getPasswordPolicy(enabled).setForbiddenStrings(substrings)
    }
}
