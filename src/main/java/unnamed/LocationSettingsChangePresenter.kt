package unnamed

/** Asks the user to change the location settings. */
interface LocationSettingsChangePresenter {
    fun promptUser()
}
