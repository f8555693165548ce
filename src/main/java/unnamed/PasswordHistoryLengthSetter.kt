/*
 * Sets the password history length on whichever settings resolveMostSuitableSettings picks for the
 * owner flag, passing the length through unchanged.
 */
package unnamed

class PasswordHistoryLengthSetter(
    private val manager: PasswordPolicyManager
) : (Int, Boolean) -> Unit {
    override fun invoke(historyLength: Int, isOwner: Boolean) {
        manager.resolveMostSuitableSettings(isOwner).setPasswordHistoryLength(historyLength)
    }
}
