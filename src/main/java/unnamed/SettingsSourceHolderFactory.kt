package unnamed

/**
 * Минимальное количество спец символов на пароль
 */
fun SettingsSourceHolderFactory(settings: PasswordPolicyManager): () -> PolicyValueHolder<Int> = {
    PolicyValueHolder(
        default = 0,
        setter = PasswordMinimumSymbolsFunction(settings),
    )
}
