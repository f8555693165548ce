package unnamed

/**
 * Обработчик переключения настройки, передающий новое значение в [PasswordPoliciesPreconditions].
 */
internal class ToggleSettingAction(
    private val state: PasswordPoliciesPreconditions,
) : (Boolean) -> Any? {

    /**
     * Returns whatever isSettingAllowed gives back; the result type stays Any?.
     */
    override operator fun invoke(option: Boolean) = state.isSettingAllowed(option)

}
