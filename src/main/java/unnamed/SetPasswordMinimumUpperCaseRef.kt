/*
 * Sets the minimum upper-case count on a password settings policy resolved through the manager.
 */
package unnamed


// Function reference to PasswordPolicyManager.setPasswordMinimumUpperCase
internal class SetPasswordMinimumUpperCaseRef(private val receiver: Any) : Function2<Int, Boolean, Unit> {
    override fun invoke(length: Int, requireMinimum: Boolean) {
        // The cast throws ClassCastException if receiver is not a PasswordPolicyManager.
        val provider = receiver as PasswordPolicyManager
        // requireMinimum becomes the forKnox flag, resolved with the MOST_SUITABLE strategy.
        provider.resolvePasswordSettingsPolicy(requireMinimum).setPasswordMinimumUpperCase(length)
    }
}
