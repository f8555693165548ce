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
        // Each run exports once in a new scope; a failed export is tried again after 10 seconds,
        // until one succeeds.
        createScope("DialogActions", Dispatchers.Default).launch {
            do {
                val exported = runCatching { exportLogFilesToDownloadsUseCase.exportLogFiles() }
                LogDispatcher.instance.debug("DebugMenuActions", "exportLogFiles=$exported")
                if (exported.isFailure) delay(10.secondsInMilis.toLong())
            } while (exported.isFailure)
        }
    }

    private fun actionExportLogsViaHttp() {
        // Same as the local export: once, and again after 10 seconds only while it fails.
        createScope("DialogActions", Dispatchers.Default).launch {
            do {
                val delivered = runCatching { exportLogsViaHttpUseCase.deliver() }
                LogDispatcher.instance.debug("DebugMenuActions", "exportLogsViaHttpUseCase=$delivered")
                if (delivered.isFailure) delay(10.secondsInMilis.toLong())
            } while (delivered.isFailure)
        }
    }

    companion object {
        const val ZERO: Int = 0
    }
}
