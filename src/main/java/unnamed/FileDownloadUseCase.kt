package unnamed

import kotlinx.coroutines.runBlocking

internal class FileDownloadUseCase(
    val fileRepository: FileRepository,
    val advancedDeviceInfo: AdvancedDeviceInfo
) : DownloadFileUseCase {
    override fun downloadFile(fileName: String, destinationPath: String, sourceUrl: String) {
        // Blocks the calling thread until both the fetch and the save finish.
        runBlocking {
            val syncFile = fileRepository.fetchFile(sourceUrl)
            val availableSpace = advancedDeviceInfo.getAvailableSpace()
            // Null free space skips the check; equal sizes pass, so a 100-byte file fits in 100
            // free bytes.
            if (availableSpace != null && availableSpace < syncFile.size) {
                logger.warning("DownloadFileUseCaseImpl", "Not enough space to download file, file size=${syncFile.size}, availableSpace=$availableSpace")
                throw NotEnoughSpaceException()
            }
            fileRepository.saveFile(fileName, syncFile.stream, destinationPath)
        }
    }

    companion object {
    }
}
