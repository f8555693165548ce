package unnamed

class ScreenLockUnspecifiedProvider(private val policyManager: PasswordPolicyManager) :
    Function0<BooleanValuePair<String, PasswordComplexityAction>> {

    override fun invoke(): BooleanValuePair<String, PasswordComplexityAction> {
        // Pairs the value "unspecified" with a new complexity action bound to policyManager.
        return BooleanValuePair(
            value = "unspecified",
            action = PasswordComplexityAction(policyManager),
        )
    }
}
