package unnamed

/**
 * Состояние экрана полной блокировки
 */
data class FullLockdownViewState(
        /** Причина блокировки */
    val reason: ScreenLockState? = null,
        /**
 * Доступна ли кнопка экстренного вызова
 */
    val emergencyButtonEnabled: Boolean = false)
