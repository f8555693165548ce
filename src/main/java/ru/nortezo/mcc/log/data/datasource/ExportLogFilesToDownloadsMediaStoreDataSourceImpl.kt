/*
 * Exports log files into the shared Downloads collection through MediaStore, using a content URI
 * rather than a file path. The export inserts a new Downloads row named after the archive, then
 * opens an output stream on the returned content URI. It hands that stream to the zip use case,
 * which writes the archive. Both lookups throw IllegalArgumentException when the resolver returns
 * null, so nothing is zipped unless a row and a stream both exist.
 */
package ru.nortezo.mcc.log.data.datasource

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import java.io.File
import java.io.OutputStream
import ru.nortezo.mcc.zip.domain.usecase.ZipFilesUseCase
import unnamed.logger

internal class ExportLogFilesToDownloadsMediaStoreDataSourceImpl(
    private val context: Context,
    private val zipFilesUseCase: ZipFilesUseCase
) : ExportLogFilesToDownloadsMediaStoreDataSource {
    private val contentResolver: ContentResolver get() = context.contentResolver
    private val downloadsUri: Uri
        get() = MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)

    override fun export(archiveName: String, logFiles: List<File>) {
        logger.debug(TAG, "[execute]")
        // The insert carries only the display name; a null result means no row was created.
        val uri: Uri = contentResolver.insert(
            downloadsUri,
            getContentDetails(archiveName)
        ) ?: throw IllegalArgumentException("Failed to resolve content uri")

        val outputStream = getContentOutputStream(uri) ?: throw IllegalArgumentException(
            "Failed to get content output stream"
        )

        zipFilesUseCase.zip(logFiles, outputStream)
    }

    private fun getContentDetails(fileName: String): ContentValues {
        val contentValues = ContentValues()
        contentValues.put(MediaStore.Downloads.DISPLAY_NAME, fileName)
        return contentValues
    }

    private fun getContentOutputStream(uri: Uri): OutputStream? {
        // Mode rwt opens the content for read-write and truncates anything already there before
        // the zip is written.
        return contentResolver.openOutputStream(uri, "rwt")
    }

    companion object {
        private const val TAG =
            "ExportLogFilesToDownloadsMediaStoreDataSourceImpl"

        private const val LOGS_RELATIVE_PATH = "monitor_logs"
    }

}
