package unnamed

/**
 * Drops every event still in the universal event queue (the locked-boot service's first step, the
 * disable phase's clean-up).
 */
interface CleanUniversalEventQueueUseCase {

    fun execute()
}
