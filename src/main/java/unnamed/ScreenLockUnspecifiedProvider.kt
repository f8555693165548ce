/*
 * Pairs the value unspecified with a PasswordComplexityAction bound to the same policy manager,
 * building both anew per call.
 */
package unnamed

class ScreenLockUnspecifiedProvider(private val policyManager: PasswordPolicyManager) :
    Function0<PolicyValueHolder<String>> {

    override fun invoke(): PolicyValueHolder<String> {
        return PolicyValueHolder(
            "unspecified",
            PasswordComplexityAction(policyManager),
        )
    }
}
