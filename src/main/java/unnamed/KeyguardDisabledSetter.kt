/*
 * Applies the keyguard disabled policy value; the login flag is not passed on.
 */
package unnamed

class KeyguardDisabledSetter(private val provider: ManagedPolicyProvider) : (Boolean, Boolean) -> Unit {
    override fun invoke(value: Boolean, login: Boolean) {
        ManagedPolicyProvider.applyKeyguardDisabled(provider, value)
    }
}
