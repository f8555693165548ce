package unnamed

import java.io.InputStream

/** Saves a file into the device's downloads and checks it against its MD5 checksum. */
interface LocalFileDataSource {
    suspend fun saveFile(fileName: String, inputStream: InputStream, fileChecksum: String)
}
