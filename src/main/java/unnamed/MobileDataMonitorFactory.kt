package unnamed

/**
 * Creates the cellular monitor that suits the platform for a supervisor.
 */
interface MobileDataMonitorFactory {
    fun create(mobileDataSupervisor: MobileDataSupervisor): MobileDataMonitor
}
