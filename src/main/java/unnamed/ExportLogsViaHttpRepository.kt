package unnamed

import java.io.File

/**
 * Uploads an exported log archive to the log server.
 */
interface ExportLogsViaHttpRepository {
    fun send(file: File)
}
