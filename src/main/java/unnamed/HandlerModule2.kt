package unnamed

/** The kiosk screens' navigation: the router and the holder of the root screen's navigator. */
interface HandlerModule2 {
    fun getHandlerExecutor(): ScreenLockRouter

    fun getHandlerScheduler(): ScreenNavigatorHolder
}
