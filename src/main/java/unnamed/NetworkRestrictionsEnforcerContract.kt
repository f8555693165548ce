package unnamed

/**
 * Lifts the network restrictions once their stored settings are cleared.
 */
interface NetworkRestrictionsEnforcerContract {
    fun enforce()
}
