package unnamed

/**
 * Фабрика значения настройки политики паролей с начальным значением 0
 */
class LazyStateHolderFactory(private val passwordPolicy: PasswordPolicyManager)
    : () -> PolicyValueHolder<Int> {
    /**
     * Each call builds a new preference that starts at 0 and is written through
     * PasswordMinimumNumericFunction.
     */
    override fun invoke() = PolicyValueHolder(0, PasswordMinimumNumericFunction(passwordPolicy))
}
