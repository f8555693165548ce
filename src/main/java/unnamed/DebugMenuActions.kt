package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DebugMenuActions(
    private val rebootDeviceUseCase: RebootDeviceUseCase,
    internal val exportLogFilesToDownloadsUseCase: ExportLogFilesController,
    private val exportLogsViaHttpUseCase: ExportLogsDelivery
) {

    /**
     * Each key names a debug menu entry; a key not in this map has no action.
     */
    val actions = hashMapOf<String, () -> Unit>(
        "reboot" to ::actionReboot,
        "export_logs" to ::actionExportLogs,
        "server_export_logs" to ::actionExportLogsViaHttp
    )

    private fun actionReboot() {
        // Any failure from the reboot call is swallowed, so the menu gets no error.
        runCatching {
            rebootDeviceUseCase.reboot()
        }
    }

    private fun actionExportLogs() {
        // Each run starts a new scope and loops forever: it collects the export flow to the end,
        // waits 10 seconds, then exports again. Nothing here stops it.
        createScope("DialogActions", Dispatchers.Default).launch {
            do {
                val exported = runCatching { exportLogFilesToDownloadsUseCase.exportLogFiles() }
                Logger3.instance.debug("DebugMenuActions", "exportLogFiles=$exported")
                delay(10.secondsInMilis.toLong())
            } while (true)
        }
    }

    private fun actionExportLogsViaHttp() {
        // Same endless loop as the local export. Every call starts one more loop.
        createScope("DialogActions", Dispatchers.Default).launch {
            do {
                val delivered = runCatching { exportLogsViaHttpUseCase.deliver() }
                Logger3.instance.debug("DebugMenuActions", "exportLogsViaHttpUseCase=$delivered")
                delay(10.secondsInMilis.toLong())
            } while (true)
        }
    }

    companion object {
        const val ZERO: Int = 0
    }
}
