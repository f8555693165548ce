package unnamed

/** The kiosk screens' navigation: the router and the holder of the root screen's navigator. */
interface KioskNavigationModule {
    fun getHandlerExecutor(): ScreenLockRouter

    fun getHandlerScheduler(): ScreenNavigatorHolder
}
