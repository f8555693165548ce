/*
 * Saves a stream into the MediaStore Downloads collection, then verifies what was stored by
 * hashing it back and comparing with an expected MD5. The write runs on Dispatchers.IO, while the
 * read-back hash runs in the caller's context. On a mismatch it tries to delete the stored entry,
 * logs whether that worked and throws FileVerificationException.
 */
package unnamed

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MediaStoreDataSourceImpl(private val context: Context) :
    LocalFileDataSource {

    /**
     * Read from the context on every access rather than cached.
     */
    private val contentResolver: ContentResolver
        get() {
            return context.contentResolver
        }

    private val downloadsUri: Uri
        get() {
            // MediaStore.VOLUME_EXTERNAL_PRIMARY and MediaStore.Downloads need API 29 or later.
            val volumeName = MediaStore.VOLUME_EXTERNAL_PRIMARY
            return MediaStore.Downloads.getContentUri(volumeName)
        }

    override suspend fun saveFile(
        fileName: String,
        inputStream: InputStream,
        md5ForFile: String
    ) {
        val contentUri = withContext(Dispatchers.IO) {
            inputStream.writeFileToDownloads(
                fileName = fileName,
                contentUri = downloadsUri,
                context = context
            )
        }

        // Hashes the stored content through its Uri. If openInputStream returns null, this becomes
        // IllegalArgumentException before any comparison.
        val md5ForContentUri =
            contentResolver
                .openInputStream(contentUri)
                ?.hashStream(Md5Function)
                ?: throw IllegalArgumentException("Failed to get content input stream")

        // A plain string comparison, so both hashes must share the same case and format to match.
        if (md5ForFile != md5ForContentUri) {
            val deletedRows = contentResolver.delete(contentUri, null, null)
            if (deletedRows >= 1) {
                Logger.instance.warning(
                    TAG,
                    "File $fileName has been deleted, md5 for file=$md5ForContentUri, expected=$md5ForFile"
                )
            } else {
                Logger.instance.warning(
                    TAG,
                    "Failed to delete file $fileName, md5 for file=$md5ForContentUri, expected=$md5ForFile"
                )
            }
            // Thrown whether or not the delete removed a row.
            throw FileVerificationException()
        }

        Logger.instance.debug(TAG, "md5 was correct for file=$fileName")
    }

    companion object {

        private const val TAG = "LocalMediaStoreDataSourceImpl"
    }
}
