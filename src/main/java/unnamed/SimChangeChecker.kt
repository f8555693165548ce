package unnamed

/** Checks whether the active SIM card changed since the last check (SimChangeCheckerImpl). */
interface SimChangeChecker {
    fun checkSimChanged()
}
