/*
 * Logs the file list, then hands the files and the possibly null stream straight to the
 * repository, which does the zipping.
 */
package unnamed

import java.io.File
import java.io.OutputStream
import javax.inject.Inject
import ru.nortezo.mcc.zip.domain.usecase.ZipFilesUseCase

/**
 * Zip files use case impl
 *
 */
internal class ZipFilesUseCaseImpl @Inject constructor(private val zipFileRepository: ZipFileRepository) : ZipFilesUseCase {

    /**
     * Execute
     *
     * @param files
     * @param stream
     */
    override fun zip(files: List<File>, stream: OutputStream?) {
        // The log line includes every file in the list through the list's toString.
        AppLogger.debug(TAG, "[execute] files=" + files)
        return zipFileRepository.zip(files, stream)
    }

    companion object {
        private const val TAG = "ZipFilesUseCaseImpl"
    }

} // ZipFilesUseCaseImpl
