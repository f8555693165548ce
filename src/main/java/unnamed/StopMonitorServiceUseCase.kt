package unnamed

/** The disable phase's step: the monitor service is asked to stop if it runs (MonitorServiceStopper). */
interface StopMonitorServiceUseCase {
    fun execute()
}
