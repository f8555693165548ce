/*
 * Picks the password policy with the second flag and sets its pattern visibility to the first; a
 * receiver that is not a PasswordPolicyManager makes the cast throw.
 */
package unnamed


class ScreenLockVisibilityAction(private val receiver: Any) :
    Function2<Boolean, Boolean, Unit> {

    override fun invoke(p1: Boolean, p2: Boolean) {
        (receiver as PasswordPolicyManager)
            .getPasswordPolicy(p2)
            .setScreenLockPatternVisibilityEnabled(p1)
    }
}
