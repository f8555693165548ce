/*
 * Contract for writing the given log files into Downloads as one named archive.
 */
package ru.nortezo.mcc.log.data.datasource

import java.io.File

interface ExportLogFilesToDownloadsDataSource {
    fun export(zipFileName: String, logFiles: List<File>)
}
