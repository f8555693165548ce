package unnamed

/** The monitor start-up's app rules compliance check (written from AppRuleHoldersCheckerImpl). */
interface AppRuleHoldersChecker {
    fun checkAppRuleHolders()
}
