/*
 * Sets minimum lower-case letters on whatever settings resolveMostSuitableSettings picks; the
 * receiver must be a PasswordPolicyManager.
 */
package unnamed


class PasswordMinimumLowerCaseSetter(private val receiver: Any?): Function2<Int, Boolean, Unit> {
	override operator fun invoke(param1: Int, param2: Boolean) {
		PasswordPolicyManager.resolveMostSuitableSettings(receiver as PasswordPolicyManager, param2).setPasswordMinimumLowerCase(param1)
	}
}
