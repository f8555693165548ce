/*
 * Exports logs into the internal files directory, sends the resulting file over HTTP, then deletes
 * it. A null directory throws before anything is exported.
 */
package unnamed

import java.io.File

class ExportLogsDeliveryImpl(
    private val exportLogFilesRepository: ExportLogFilesRepository,
    private val internalFilesDir: File?,
    private val exportLogsViaHttpRepository: ExportLogsViaHttpRepository,
) : ExportLogsDelivery {
    override fun deliver() {
        AppLogger.debug(TAG, "[execute]")
        requireNotNull(internalFilesDir) { "InternalFilesDir is not provided." }
        val file = exportLogFilesRepository.exportToDir(internalFilesDir)
        runCatching {
            exportLogsViaHttpRepository.send(file)
        }.onFailure { e: Throwable ->
            AppLogger.error(TAG, "Logs export failed", e)
        }
        // Runs whether or not sending succeeded, since that failure is caught and logged above; an
        // exception from exportToDir skips it.
        file.delete()
    }

    private companion object {
        private const val TAG = "ExportLogsViaHttpUseCaseImpl"
    }
}
