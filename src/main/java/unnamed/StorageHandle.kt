package unnamed

/** Resets the app rule holders of the Knox container, so their rules are applied again (MaybeResetAppRuleHoldersUseCaseImpl). */
interface StorageHandle {
    fun resetAppRuleHolders()
}
