package unnamed

class ZeroStateProviderFactory(private val passwordPolicy: PasswordPolicyManager) : () -> InitializedPreference<Int> {
    override fun invoke(): InitializedPreference<Int> {
        // Starts at 0, and changes are written through PasswordMinimumLowerCaseSetter.
        return InitializedPreference(0, PasswordMinimumLowerCaseSetter(passwordPolicy))
    }
}
