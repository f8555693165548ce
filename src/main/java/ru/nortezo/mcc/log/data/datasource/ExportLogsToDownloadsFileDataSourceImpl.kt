/*
 * Exports log files by writing a zip archive straight to a file and registering it with
 * DownloadManager. Before writing, on API 23 to 29, it tries to grant itself
 * WRITE_EXTERNAL_STORAGE through DevicePolicyManager with the AdminReceiver component; any failure
 * there is logged and the export continues. The archive goes to public Downloads when that is
 * writable, otherwise to the injected external files dir, and a null directory stops the export
 * with IllegalArgumentException. After zipping, the archive is added as a completed download, and
 * an error in that step is only logged.
 */
package ru.nortezo.mcc.log.data.datasource

import android.Manifest
import android.app.DownloadManager
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.os.Build
import android.os.Environment
import android.webkit.MimeTypeMap
import java.io.File
import java.io.FileOutputStream
import ru.nortezo.mcc.AdminReceiver
import ru.nortezo.mcc.zip.domain.usecase.ZipFilesUseCase
import unnamed.ErrorLogger
import unnamed.logger

internal class ExportLogsToDownloadsFileDataSourceImpl(
    private val externalFilesDir: File?,
    private val zipFilesUseCase: ZipFilesUseCase,
    private val context: Context
) : ExportLogsToDownloadsFileDataSource {

    override fun export(archiveName: String, logFiles: List<File>) {
        // Runs before the directory lookup, so a permission granted here can let public Downloads
        // pass the canWrite check.
        checkAndGrantWritePermission()
        val downloadsDir = getDownloadsDir()

        logger.debug(TAG, "[execute] downloads=$downloadsDir, archiveName=$archiveName")

        if (downloadsDir == null) {
            throw IllegalArgumentException("Bad downloads dir")
        }

        val zipFile = File(downloadsDir, archiveName)

        zipFilesUseCase.zip(logFiles, FileOutputStream(zipFile))
        // Uses the same directory and name as the zip, so the registered path and length point at
        // the file just written.
        markDownloadComplete(downloadsDir, archiveName, "zip")
    }

    private fun checkAndGrantWritePermission() {
        // Only API 23 through 29 are handled; from API 30 on, the whole block is skipped.
        if (Build.VERSION_CODES.M <= Build.VERSION.SDK_INT && Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            try {
                val devicePolicyManager =
                    context.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
                val adminComponentName = ComponentName(context, AdminReceiver::class.java)
                // The grant is set only when the current state is not already granted, so repeat
                // exports make no extra policy call.
                if (devicePolicyManager.getPermissionGrantState(
                        adminComponentName,
                        context.packageName,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) != DevicePolicyManager.PERMISSION_GRANT_STATE_GRANTED
                ) {
                    logger.debug(TAG, "Granting WRITE_EXTERNAL_STORAGE permission")
                    devicePolicyManager.setPermissionGrantState(
                        adminComponentName,
                        context.packageName,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        DevicePolicyManager.PERMISSION_GRANT_STATE_GRANTED
                    )
                }
            } catch (e: Throwable) {
                ErrorLogger.error("error granting WRITE_EXTERNAL_STORAGE permission: ", e, logger, TAG)
            }
        }
    }

    // Falls back to the app's external files dir when public Downloads is not writable
    private fun getDownloadsDir(): File? {
        val downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        return if (downloads != null && downloads.canWrite()) {
            downloads
        } else {
            externalFilesDir
        }
    }

    private fun markDownloadComplete(downloadsDir: File, fileName: String, extension: String) {
        try {
            val downloadManager =
                context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            val logFile = File(downloadsDir.absoluteFile, fileName)
            // The arguments in order are the title, the description, media-scanner scannable, the
            // MIME type from the zip extension, the absolute path, the byte length, and no
            // notification.
            downloadManager.addCompletedDownload(
                fileName,
                LOGS_FILE_DESCRIPTION,
                true,
                MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension),
                logFile.absolutePath,
                logFile.length(),
                false
            )
        } catch (t: Throwable) {
            logger.error(TAG, "error marking complete", t)
        }
    }

    companion object {
        private const val LOGS_FILE_DESCRIPTION = "Monitor logs"
        private const val TAG = "ExportLogsToDownloadsFileDataSourceImpl"
    }
}
