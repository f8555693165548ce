/*
 * Sets the minimum password length on the settings that resolveMostSuitableSettings picks for the
 * given managed-profile flag.
 */
package unnamed

class PasswordMinimumLengthFunction(private val policyManager: PasswordPolicyManager) : Function2<Int, Boolean, Unit> {

    override fun invoke(length: Int, managedProfile: Boolean) {
        PasswordPolicyManager.resolveMostSuitableSettings(policyManager, managedProfile)
            .setPasswordMinimumLength(length)
    }
}
