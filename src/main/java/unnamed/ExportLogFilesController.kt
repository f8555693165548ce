package unnamed

/**
 * Exports the agent's log files into one archive in Downloads.
 */
interface ExportLogFilesController {
    fun exportLogFiles()
}
