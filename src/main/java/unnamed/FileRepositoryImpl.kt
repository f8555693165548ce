/*
 * Splits file work between two sources: saveFile writes through the local data source, and
 * fetchFile asks the remote source and returns its FileResponse.
 */
package unnamed

import java.io.InputStream
import ru.nortezo.mcc.mdm.domain.model.FileResponse

class FileRepositoryImpl(
    private val localFileDataSource: LocalFileDataSource,
    private val remoteFileDataSource: FileSource,
) : FileRepository {

    override suspend fun saveFile(subdir: String, inputStream: InputStream, fileName: String) {
        localFileDataSource.saveFile(subdir, inputStream, fileName)
    }

    override suspend fun fetchFile(fileFullName: String): FileResponse =
        remoteFileDataSource.fetchFile(fileFullName)
}
