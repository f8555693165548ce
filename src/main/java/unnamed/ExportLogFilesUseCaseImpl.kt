/*
 * Logs the call and asks the repository to export the log files to Downloads.
 */
package unnamed

class ExportLogFilesUseCaseImpl(private val exportLogFilesRepository: ExportLogFilesRepository) :
    ExportLogFilesController {
    override fun exportLogFiles() {
        Logger.debug(TAG, "[execute]")
        exportLogFilesRepository.exportToDownloads()
    }

    companion object {
        private const val TAG = "ExportLogFilesUseCaseImpl"
    }
}
