package unnamed

import java.io.File
import java.io.OutputStream

/**
 * Zips files onto a stream.
 */
interface ZipFileRepository {
    fun zip(files: List<File>, stream: OutputStream?)
}
