package unnamed

/** Asks the user to change the location settings. */
interface LocationSettingsChangePresenter {
    fun promptUser()

    /** Takes the prompt's notice away once the answer is in (DispatchingActionHandler kind 5). */
    fun dismiss()
}
