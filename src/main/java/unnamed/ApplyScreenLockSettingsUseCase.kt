package unnamed

/** Applies the settings of the screen-lock config in force (ScreenLockSettingsApplier). */
interface ApplyScreenLockSettingsUseCase {
    fun execute()
}
