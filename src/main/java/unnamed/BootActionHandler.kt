package unnamed

/** Handles a boot action (MonitorBootActionHandler): the locked-boot or the main monitor service. */
interface BootActionHandler {
    suspend fun handleBootAction(bootAction: BootAction)
}
