/*
 * Saves a stream into the downloads directory under a file name that is not yet taken, then checks
 * the saved file's MD5 against the expected hash. saveFile resolves the directory and fails if the
 * repository gives null. It then picks a free name by adding (1), (2) and so on before the
 * extension, trimming the base so the whole name stays within 255 UTF-8 bytes. The write runs on
 * the IO dispatcher through saveFileSync. On a hash mismatch the file is deleted when possible and
 * FileSaveException is thrown.
 */
package unnamed

import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LocalFileDataSourceImpl(
    internal val downloadsDirectoryRepository: DownloadsDirectoryRepository,
) : LocalFileDataSource {

    override suspend fun saveFile(filename: String, inputStream: InputStream, hash: String) {
        fun getDownloadsDir(): File {
            val downloadFolder: File? = downloadsDirectoryRepository.getDownloadsDirectory()
            // A null directory makes require throw IllegalArgumentException before any name search
            // or write.
            require(downloadFolder != null) { "Bad downloads dir" }
            return downloadFolder
        }

        var file: File
        val dir: File
        var name: String
        val ext: String
        var num = 0
        var text = ""
        var newName: String
        dir = getDownloadsDir()
        file = File(dir, filename)
        // For "report.tar.gz" the base is "report.tar" and ext is "gz". A name without a dot keeps
        // the whole name as its base and gets an empty ext, so no dot is appended.
        name = file.getName().substringBeforeLast(".")
        ext = file.getName().substringAfterLast('.', "")
        val dotExt = if (ext.isEmpty()) "" else ".$ext"
        do {
            // Shorten the base name so that the whole file name fits into 255 bytes
            val maxHexLength = 255 - (text + dotExt).toByteArray(Charsets.UTF_8).size
            while (name.toByteArray(Charsets.UTF_8).size > maxHexLength) {
                name = name.dropLast(1)
            }
            newName = "$name$text$dotExt"
            file = File(dir, newName)
            // The suffix is set after newName is built, so the first attempt uses the plain name
            // and the next ones use "(1)", "(2)" and so on.
            text = "(${++num})"
        } while (file.exists())

        val saved = withContext(
            Dispatchers.IO
        ) {
            saveFileSync(
                newName,
                inputStream,
            )
        }

        // The hash is computed from the file as written on disk, read through a new stream, not
        // from the original input stream.
        val fileHash = hashStream(
            inputStream = FileInputStream(saved),
            hashFunction = Hashing.Md5Function,
        )
        val hashIsCorrect = fileHash == hash
        if (!hashIsCorrect) {
            // A failed delete is only logged; the exception below is thrown either way.
            if (saved.delete()) {
                AppLogger
                    .info(TAG, "File ${saved.name} has been deleted")
            } else{
                AppLogger
                    .warning(TAG, "Failed to delete file ${saved.name}")
            }
        }

        if (!hashIsCorrect) {
            throw FileSaveException()
        }
    }

    private companion object {

        private const val TAG = "LocalFileDataSourceImpl"

    }

}
