package unnamed

/** Writes the device, Knox and app facts to a provisioning log (SystemInfoLogger). */
interface LogSystemInfoTask {
    fun logSystemInfo()
}
