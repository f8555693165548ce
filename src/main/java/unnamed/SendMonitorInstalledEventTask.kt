package unnamed

/** The init step that reports the monitor's installation (implemented by [MonitorInstalledEventSender]). */
interface SendMonitorInstalledEventTask {
    fun sendInstalledEvent()
}
