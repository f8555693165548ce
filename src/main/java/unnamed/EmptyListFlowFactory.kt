package unnamed

internal class EmptyListFlowFactory(
    private val passwordPolicyManager: PasswordPolicyManager
) : () -> ValueSetting<*> {
    /**
     * Starts with an empty forbidden list; edits go through SetForbiddenStringsFunction.
     */
    override fun invoke(): ValueSetting<*> {
        return ValueSetting(
            value = emptyList<String>(),
            onVisibilityTextFilter = SetForbiddenStringsFunction(
                passwordPolicyManager = passwordPolicyManager
            )
        )
    }
}
