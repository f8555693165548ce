/*
 * Gathers the existing log base directories and an archive name built from the kit id, then hands
 * both to one of three export data sources. exportToDownloads chooses the data source by Android
 * version, and exportToDir writes into a directory the caller gives and returns the File that the
 * data source reports. Each call rebuilds the name and the file list, so the current config and
 * directories are used every time.
 */
package ru.nortezo.mcc.log.data.repository

import android.os.Build
import java.io.File
import ru.nortezo.mcc.configuration.domain.repository.MonitorConfigRepository
import ru.nortezo.mcc.log.data.datasource.ExportLogFilesToDownloadsMediaStoreDataSource
import ru.nortezo.mcc.log.data.datasource.ExportLogsToDirDataSource
import ru.nortezo.mcc.log.data.datasource.ExportLogsToDownloadsFileDataSource
import ru.nortezo.mcc.log.domain.repository.LogFilesRepository
import unnamed.ExportLogFilesRepository

class ExportLogFilesRepositoryImpl(
    private val exportLogFilesToDownloadsMediaStoreDataSource: ExportLogFilesToDownloadsMediaStoreDataSource,
    private val exportLogsToDownloadsFileDataSource: ExportLogsToDownloadsFileDataSource,
    private val exportLogsToDirDataSource: ExportLogsToDirDataSource,
    private val monitorConfigRepository: MonitorConfigRepository,
    private val logFilesRepository: LogFilesRepository,
) : ExportLogFilesRepository {

    override fun exportToDownloads() {
        // On API 29 (Q) and later the MediaStore-backed source is used; older releases go through
        // the plain file source with the same arguments.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            exportLogFilesToDownloadsMediaStoreDataSource.export(
                zipFileName = getArchiveName(),
                logFiles = getLogFiles(),
            )
        } else {
            exportLogsToDownloadsFileDataSource.export(
                zipFileName = getArchiveName(),
                logFiles = getLogFiles(),
            )
        }
    }

    override fun exportToDir(destination: File): File {
        return exportLogsToDirDataSource.execute(
            zipFileName = getArchiveName(),
            destination = destination,
            logFiles = getLogFiles(),
        )
    }

    /**
     * For a kit id of 42 this yields "monitor_logs_42.zip".
     */
    private fun getArchiveName(): String {
        return buildString {
            append(ARCHIVE_NAME_PREFIX)
            append("_")
            append(monitorConfigRepository.kitId)
            append(".zip")
        }
    }

    /**
     * Paths that do not exist on disk are dropped, so the list can be empty when no log directory
     * has been created yet.
     */
    private fun getLogFiles(): List<File> =
        logFilesRepository.getLogsBaseDirs().map(::File).filter(File::exists)

    companion object {
        private const val ARCHIVE_NAME_PREFIX = "monitor_logs"
    }
}
