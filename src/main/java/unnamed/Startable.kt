package unnamed

/** Something that can be started (ScreenLockPresenter starts the home screen). */
interface Startable {
    fun start()
}
