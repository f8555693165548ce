/*
 * Writes files and directory trees into one zip archive. zip wraps the stream, and zipFile
 * recurses, skipping hidden files and passing each parent entry name down as a prefix.
 */
package ru.nortezo.mcc.zip.data.datasource

import java.io.File
import java.io.FileInputStream
import java.io.OutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

class ZipFileDataSourceImpl : ZipFileDataSource {

    private fun zipFile(file: File, stream: ZipOutputStream, path: String = "") {
        if (file.isHidden) {
            return
        }

        if (file.isDirectory) {
            // The trailing slash marks a directory entry, and this name becomes the prefix for
            // nested entries, e.g. "logs/" then "logs/a.txt".
            val entryName = "$path${file.name}" + "/".replace("//", "/")
            stream.putNextEntry(ZipEntry(entryName))
            stream.closeEntry()

            // If the directory cannot be listed, only its empty entry is written.
            val nestedFiles = file.listFiles() ?: return

            for (nestedFile in nestedFiles) {
                zipFile(nestedFile, stream, entryName)
            }

            return
        }
        val entryName = "$path${file.name}"
        stream.putNextEntry(ZipEntry(entryName))

        FileInputStream(file).use { fis ->
            val buffer = ByteArray(1024)

            while (true) {
                val length = fis.read(buffer)
                if (length == -1) {
                    break
                }

                stream.write(buffer, 0, length)
            }
        }
    }

    override fun zip(files: List<File>, outputStream: OutputStream) {
        // use closes the zip stream, and with it the caller's output stream, even when a file
        // fails.
        ZipOutputStream(outputStream).use { stream ->
            files.forEach { zipFile(it, stream) }
        }
    }
}
