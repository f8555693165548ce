/*
 * Zips the existing log files into an archive inside a caller-chosen directory and returns that
 * archive's File.
 */
package ru.nortezo.mcc.log.data.datasource

import java.io.File
import java.io.FileOutputStream
import ru.nortezo.mcc.zip.domain.usecase.ZipFilesUseCase
import unnamed.logger

class ExportLogsToDirDataSourceImpl(
    private val zipFilesUseCase: ZipFilesUseCase,
) : ExportLogsToDirDataSource {
    override fun execute(archiveName: String, destination: File, logFiles: List<File>): File {
        logger.debug(TAG, "[execute] archiveName=$archiveName, destination=$destination")

        // Fails with IllegalArgumentException before creating any file if the directory is missing
        // or not writable.
        require(destination.exists() && destination.canWrite()) { "Bad destination directory" }

        val zipFile = File(destination, archiveName)

        // Missing log files are dropped here, so a deleted log never reaches the zip step.
        zipFilesUseCase.zip(logFiles.filter {
            it.exists()
        }, FileOutputStream(zipFile))

        return zipFile
    }

    companion object {
        private const val TAG = "ExportLogsToDirDataSourceImpl"
    }
}
