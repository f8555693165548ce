package unnamed

/**
 * Downloads the file at url from the MDM server into the device's downloads, checked against its
 * checksum (CommandGetFile).
 */
interface DownloadFileUseCase {
    fun download(fileName: String, fileChecksum: String, url: String)
}
