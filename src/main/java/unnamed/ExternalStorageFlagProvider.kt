package unnamed

class ExternalStorageFlagProvider(private val policyProvider: PasswordPolicyManager) : Function0<BooleanValuePair<*>> {

    /**
     * Always true, paired with a ScreenLockVisibilityAction over the password policy manager.
     */
    override fun invoke(): BooleanValuePair<*> {
        return BooleanValuePair<ScreenLockVisibilityAction>(
                true,
                ScreenLockVisibilityAction(policyProvider)
        )
    }
}
