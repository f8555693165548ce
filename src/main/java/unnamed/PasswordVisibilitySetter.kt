/*
 * Turns password visibility on or off on the password policy of either the parent profile or the
 * current profile.
 */
package unnamed

class PasswordVisibilitySetter(
    private val receiver: PasswordPolicyManager,
) : (Boolean, Boolean) -> Unit {
    override fun invoke(value: Boolean, useParentProfile: Boolean) {
        receiver.getPasswordPolicy(useParentProfile)
            .setPasswordVisibilityEnabled(value)
    }
}
