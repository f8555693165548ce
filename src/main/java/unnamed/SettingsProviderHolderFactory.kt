package unnamed

/**
 * Минимальное количество небуквенных символов на пароль
 */
fun SettingsProviderHolderFactory(settings: PasswordPolicyManager): () -> Any = {
    PolicyValueHolder(
        value = 0,
        function = PasswordMinimumNonLetterFunction(settings),
    )
}
