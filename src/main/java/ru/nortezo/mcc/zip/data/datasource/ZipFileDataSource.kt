/*
 * Contract for writing a list of files into a zip archive on a stream.
 */
package ru.nortezo.mcc.zip.data.datasource

import java.io.File
import java.io.OutputStream

interface ZipFileDataSource {
    fun zip(files: List<File>, outputStream: OutputStream)
}
