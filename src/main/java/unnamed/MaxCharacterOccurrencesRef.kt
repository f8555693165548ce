/*
 * Sets maximum character occurrences p1 on the password policy that flag p2 selects.
 */
package unnamed

internal class MaxCharacterOccurrencesRef(private val receiver: PasswordPolicyManager) :
    (Int, Boolean) -> Unit {
    override fun invoke(p1: Int, p2: Boolean) {
        receiver.getPasswordPolicy(p2).setMaximumCharacterOccurrences(p1)
    }
}
