package unnamed

/** Navigation of the kiosk screens (the service bundle routes them). */
interface ScreenLockRouter {
    fun exit()
    fun openScreenLock()
    fun openPasswordChange()
    fun openKiosk()
}
