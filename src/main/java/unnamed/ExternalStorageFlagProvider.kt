/*
 * Each call returns a new PolicyValueHolder that pairs true with a ScreenLockVisibilityAction
 * built over the PasswordPolicyManager.
 */
package unnamed

class ExternalStorageFlagProvider(private val policyProvider: PasswordPolicyManager) : Function0<PolicyValueHolder<Boolean>> {

    override fun invoke(): PolicyValueHolder<Boolean> {
        return PolicyValueHolder(
                true,
                ScreenLockVisibilityAction(policyProvider)
        )
    }
}
