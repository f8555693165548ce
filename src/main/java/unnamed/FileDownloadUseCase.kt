/*
 * Fetches a file from the URL, rejects it when free storage is known and smaller than the file,
 * and otherwise saves it under the given name and checksum, blocking the caller throughout.
 */
package unnamed

import kotlinx.coroutines.runBlocking

internal class FileDownloadUseCase(
    val fileRepository: FileRepository,
    val advancedDeviceInfo: AdvancedDeviceInfo
) : DownloadFileUseCase {
    override fun download(fileName: String, fileChecksum: String, url: String) {
        runBlocking {
            val syncFile = fileRepository.fetchFile(url)
            val availableSpace = advancedDeviceInfo.availableStorage
            // Null free space skips the check, so the save proceeds.
            if (availableSpace != null && availableSpace < syncFile.size) {
                logger.warning("DownloadFileUseCaseImpl", "Not enough space to download file, file size=${syncFile.size}, availableSpace=$availableSpace")
                // Closed here because the use block below is never reached on this path.
                syncFile.stream.close()
                throw NotEnoughSpaceException()
            }
            syncFile.stream.use { fileRepository.saveFile(fileName, it, fileChecksum) }
        }
    }

    companion object {
    }
}
