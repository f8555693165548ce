package unnamed

/** Sets the minimum count of non-letters on the settings the flag picks. */
class PasswordMinimumNonLetterFunction(private val manager: PasswordPolicyManager) : (Int, Boolean) -> Unit {
    override fun invoke(value: Int, forKnox: Boolean) {
        manager.resolveMostSuitableSettings(forKnox).setPasswordMinimumNonLetter(value)
    }
}
