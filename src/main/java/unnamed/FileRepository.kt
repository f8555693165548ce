package unnamed

import java.io.InputStream
import ru.nortezo.mcc.mdm.domain.model.FileResponse

/** Files fetched from the MDM server and saved on the device. */
interface FileRepository {
    suspend fun saveFile(fileName: String, inputStream: InputStream, fileChecksum: String)

    suspend fun fetchFile(url: String): FileResponse
}
