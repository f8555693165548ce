package unnamed

interface ChangeOtaUpdatesEnabledUseCase {
    fun setOtaUpdatesEnabled(disabled: Boolean)
}
