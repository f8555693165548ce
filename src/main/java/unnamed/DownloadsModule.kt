/*
 * Factory methods that build the file download stack from the bottom up:
 * createRemoteFileDataSource wraps the MDM request repository in a FileDownloader,
 * createFileRepository joins that FileSource with a local source, and createFileManager puts the
 * resulting FileRepository and device info behind a download use case. Each step takes the
 * previous step's output as an input.
 */
package unnamed

import android.content.Context
import android.os.Build
import java.io.File
import ru.nortezo.mcc.mdm.domain.repository.MdmRequestRepository

class DownloadsModule {

    fun createFileManager(
        fileRepository: FileRepository,
        advancedDeviceInfo: AdvancedDeviceInfo,
    ): DownloadFileUseCase {
        return FileDownloadUseCase(
            fileRepository = fileRepository,
            advancedDeviceInfo = advancedDeviceInfo,
        )
    }

    fun createFileRepository(
        localFileDataSource: LocalFileDataSource,
        remoteFileDataSource: FileSource,
    ): FileRepository {
        return FileRepositoryImpl(
            localFileDataSource = localFileDataSource,
            remoteFileDataSource = remoteFileDataSource,
        )
    }

    fun createRemoteFileDataSource(
        mdmRequestRepository: MdmRequestRepository,
    ): FileSource {
        return FileDownloader(mdmRequestRepository = mdmRequestRepository)
    }
}
