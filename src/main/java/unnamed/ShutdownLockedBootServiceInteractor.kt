package unnamed

/**
 * Stops what the locked-boot service started, so the monitor service can take over.
 */
interface ShutdownLockedBootServiceInteractor {
    fun shutdown()
}
