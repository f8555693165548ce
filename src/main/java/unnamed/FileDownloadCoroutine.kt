/*
 * Copies an input stream into a named file in the downloads directory and returns that file,
 * readable by all users. The name is checked first, so a name that resolves outside the directory,
 * or to the directory itself, is refused.
 */
package unnamed

import ru.nortezo.mcc.mdm.domain.model.exception.FileDownloadFailedException
import java.io.File
import java.io.InputStream

suspend fun LocalFileDataSourceImpl.downloadFile(fileName: String, inputStream: InputStream): File {
    val destination = requireNotNull(downloadsDirectoryRepository.getDownloadsDir()) { "Bad downloads dir" }
    val file = File(destination, fileName)
    val baseDir = File(destination, ".").canonicalFile
    // Canonical paths resolve .. segments and links, so the name "../x" lands outside baseDir and
    // "." equals baseDir; both are rejected.
    if (!file.canonicalFile.toPath().startsWith(baseDir.toPath()) || file.canonicalFile == baseDir) {
        logger.warning("LocalFileDataSourceImpl", "Bad file name=$fileName")
        throw FileDownloadFailedException("Failed to download file, bad file name=$fileName")
    }
    try {
        // Only the output stream is closed here, and the caller's input stream stays open.
        file.outputStream().use { inputStream.copyTo(it) }
    } catch (th: Throwable) {
        logger.warning("LocalFileDataSourceImpl", "Failed to write file name=$fileName, th=$th")
        throw FileDownloadFailedException("Failed to download file, th=$th")
    }
    // Passing false makes the file readable by every user, not only the owner.
    file.setReadable(true, false)
    return file
}
