/*
 * Builds a new string-list setting that defaults to an empty list and applies values through the
 * forbidden-strings setter on passwordPolicyManager.
 */
package unnamed

internal class EmptyListFlowFactory(
    private val passwordPolicyManager: PasswordPolicyManager
) : () -> ValueSetting<String> {
    override fun invoke(): ValueSetting<String> {
        return ValueSetting(
            default = emptyList<String>(),
            action = SetForbiddenStringsFunction(
                receiver = passwordPolicyManager
            )
        )
    }
}
