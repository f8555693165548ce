package ru.nortezo.mcc.zip.data.repository

import java.io.File
import java.io.OutputStream
import ru.nortezo.mcc.zip.data.datasource.ZipFileDataSource
import unnamed.ZipFileRepository

/**
 * Hands the files to the zip data source; an archive needs a stream to go to.
 */
class ZipFileRepositoryImpl(
    private val zipFileDataSource: ZipFileDataSource,
) : ZipFileRepository {

    override fun zip(files: List<File>, stream: OutputStream?) {
        zipFileDataSource.zip(files, requireNotNull(stream) { "No stream to write the archive to" })
    }
}
