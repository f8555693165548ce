package unnamed

/**
 * The start-up task that enforces the stored network restrictions again.
 */
interface NetworkRestrictionsApplier {
    fun applyRestrictions()
}
