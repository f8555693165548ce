package unnamed

/**
 * Минимальное количество спец символов на пароль
 */
fun SettingsSourceHolderFactory(settings: PasswordPolicyManager): () -> Any = {
    PolicyValueHolder(
        value = 0,
        function = PasswordMinimumSymbolsFunction(settings),
    )
}
