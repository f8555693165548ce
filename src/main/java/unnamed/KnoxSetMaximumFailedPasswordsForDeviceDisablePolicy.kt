/*
 * Each call builds a holder starting at zero, with a MaximumFailedPasswordsSetter wrapping the
 * given PasswordPolicyManager.
 */
package unnamed

class KnoxSetMaximumFailedPasswordsForDeviceDisablePolicy(private val passwordPolicyManager: PasswordPolicyManager) :
	Function0<PolicyValueHolder<Int>> {

	override fun invoke(): PolicyValueHolder<Int> {
		val setter = MaximumFailedPasswordsSetter(passwordPolicyManager)
		return PolicyValueHolder(0, setter)
	}

}
