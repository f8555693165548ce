package unnamed

/**
 * Минимальное количество небуквенных символов на пароль
 */
fun SettingsProviderHolderFactory(settings: PasswordPolicyManager): () -> PolicyValueHolder<Int> = {
    PolicyValueHolder(
        default = 0,
        setter = PasswordMinimumNonLetterFunction(settings),
    )
}
