package unnamed

import java.io.File

/**
 * Archives the agent's log files: into Downloads, or into a directory (the archive is returned).
 */
interface ExportLogFilesRepository {
    fun exportToDownloads()

    fun exportToDir(destination: File): File
}
