/*
 * Adapts a two-argument callback to set minimum letters on the settings
 * resolveMostSuitableSettings picks for heavy.
 */
package unnamed

class PasswordMinimumLettersReference(private val receiver: Any) : (Int, Boolean) -> Unit {
    override fun invoke(m: Int, heavy: Boolean) {
        PasswordPolicyManager.resolveMostSuitableSettings(receiver as PasswordPolicyManager, heavy)
            .setPasswordMinimumLetters(m)
    }
}
