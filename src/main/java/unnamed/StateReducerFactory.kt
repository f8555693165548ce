package unnamed

/**
 * Each reducer replaces the UI state but keeps the previous password.
 */
internal object StateReducerFactory {

    /**
     * Функция сборки состояния по переданному типу параметра [state].
     *
     * Преобразует переданный тип состояния в ViewState.
     */
    fun createReducer(state: UiState2): (ExitKioskViewState) -> ExitKioskViewState =
        StateReducer(state)
}
