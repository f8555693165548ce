/*
 * Contract for zipping log files into a directory and returning the archive file.
 */
package ru.nortezo.mcc.log.data.datasource

import java.io.File

interface ExportLogsToDirDataSource {
    fun execute(
        zipFileName: String,
        destination: File,
        logFiles: List<File>
    ): File
}
