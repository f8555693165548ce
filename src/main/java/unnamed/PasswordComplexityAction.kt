/*
 * Maps a string complexity value through the mapper and sets it as the required password
 * complexity. The target is the settings object resolved for the mutable flag.
 */
package unnamed

class PasswordComplexityAction(val devicePolicyManager: PasswordPolicyManager) : (String, Boolean) -> Unit {

    override fun invoke(mutedValue: String, mutable: Boolean) {
        PasswordPolicyManager.resolveMostSuitableSettings(devicePolicyManager, mutable)
            .setRequiredPasswordComplexity(devicePolicyManager.passwordRequiredComplexityMapper.map(mutedValue))
    }
}
