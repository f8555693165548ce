/*
 * Applies a required password pattern to the password policy that the Boolean flag selects. When
 * the pattern is empty, it clears every restriction on that policy instead.
 */
package unnamed


internal class PasswordPatternFunction(private val receiver: Any) : (String, Boolean) -> Unit {
    override operator fun invoke(p1: String, p2: Boolean) {
        (this.receiver as PasswordPolicyManager).let { manager ->
            val isEmpty = p1.isEmpty()
            val passwordPolicy = manager.getPasswordPolicy(p2)
            // An empty pattern is never set as a pattern. It means remove all restrictions.
            if (isEmpty) {
                passwordPolicy.deleteAllRestrictions()
            } else {
                passwordPolicy.setRequiredPasswordPattern(p1)
            }
        }
    }
}
