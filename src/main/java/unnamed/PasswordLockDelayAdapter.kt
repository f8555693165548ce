/*
 * Sets the lock delay on the password policy that the manager returns for the Boolean argument.
 */
package unnamed

class PasswordLockDelayAdapter(
    private val manager: PasswordPolicyManager
) : (Int, Boolean) -> Unit {

    override fun invoke(delaySeconds: Int, applyToAll: Boolean) {
        val policy = manager.getPasswordPolicy(applyToAll)
        policy.setPasswordLockDelay(delaySeconds)
    }
}
