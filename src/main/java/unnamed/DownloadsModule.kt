package unnamed

import android.content.Context
import android.os.Build
import java.io.File
import ru.nortezo.mcc.mdm.domain.repository.MdmRequestRepository

class DownloadsModule {

    /**
     * Every factory method here builds a new instance each time it is called. Nothing is shared
     * between calls.
     */
    fun createFileManager(
        fileRepository: FileRepository,
        advancedDeviceInfo: AdvancedDeviceInfo,
    ): DownloadFileUseCase {
        return FileDownloadUseCase(
            fileRepository = fileRepository,
            deviceInfo = advancedDeviceInfo,
        )
    }

    fun createDownloadsDirectoryRepository(
        cacheDir: File
    ): DownloadsDirectoryRepository {
        return DownloadsDirectoryRepositoryImpl(cacheDir)
    }

    fun createFileRepository(
        localFileDataSource: LocalFileDataSource,
        remoteFileDataSource: FileSource,
    ): FileRepository {
        return FileRepositoryImpl(
            localFileDataSource = localFileDataSource,
            remoteFileSource = remoteFileDataSource,
        )
    }

    // Android 10+ uses the MediaStore-based source, older versions the downloads directory
    fun createLocalFileDataSource(
        context: Context,
        downloadsDirectoryRepository: DownloadsDirectoryRepository,
    ): LocalFileDataSource {
        // Android 10 and newer store files through MediaStore. Older versions write into the
        // downloads directory repository instead.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStoreDataSourceImpl(context)
        } else {
            LocalFileDataSource2(downloadsDirectoryRepository)
        }
    }

    fun createRemoteFileDataSource(
        mdmRequestRepository: MdmRequestRepository,
    ): FileSource {
        // Remote files are fetched through the MDM request repository.
        return FileDownloader(mdmRequestRepository = mdmRequestRepository)
    }
}
