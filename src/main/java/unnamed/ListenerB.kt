package unnamed

/**
 * Told when the user's set-up has been handed to the set-up interactor.
 */
interface ListenerB {
    fun onSetUpComplete()
}
