package unnamed

// Parked from DownloadsModule.kt (the first commit's text): the pre-Android-10 downloads directory source;
// DownloadsDirectoryRepository(Impl) exists nowhere and LocalFileDataSource2 (LocalFileDataSourceImpl) is out.
// Android 10+ takes MediaStoreDataSourceImpl, which Injector.fileComponent passes to createFileRepository.
    fun createDownloadsDirectoryRepository(
        cacheDir: File
    ): DownloadsDirectoryRepository {
        return DownloadsDirectoryRepositoryImpl(cacheDir)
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

