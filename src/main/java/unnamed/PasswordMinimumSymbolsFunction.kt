package unnamed

/** Sets the minimum count of symbols on the settings the flag picks. */
class PasswordMinimumSymbolsFunction(private val manager: PasswordPolicyManager) : (Int, Boolean) -> Unit {
    override fun invoke(value: Int, forKnox: Boolean) {
        manager.resolveMostSuitableSettings(forKnox).setPasswordMinimumSymbols(value)
    }
}
