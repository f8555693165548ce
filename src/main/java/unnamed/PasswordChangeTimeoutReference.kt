/*
 * Sets the password change timeout, unchanged, on whichever password policy getPasswordPolicy
 * returns for the parent flag.
 */
package unnamed

internal class PasswordChangeTimeoutReference(
    private val passed: PasswordPolicyManager
) : (Int, Boolean) -> Unit {

    override fun invoke(value: Int, parent: Boolean) {
        passed.getPasswordPolicy(parent)
            .setPasswordChangeTimeout((value))
    }
}
