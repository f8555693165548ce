package unnamed

/** The screen-lock event repository, as the kiosk component (DeviceComponentImpl) reads it. */
fun interface ScreenLockEventModule {
    fun getScreenLockEventRepository(): ScreenLockEventRepository
}
