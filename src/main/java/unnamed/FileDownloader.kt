/*
 * Downloads a file from a server path through the MDM request repository and returns the size
 * declared by the server together with an open stream over the response body.
 */
package unnamed

import ru.nortezo.mcc.mdm.domain.model.FileResponse
import ru.nortezo.mcc.mdm.domain.model.exception.MdmServerException
import ru.nortezo.mcc.mdm.domain.repository.MdmRequestRepository
import unnamed.RetrofitRetrySupport.requireBody

class FileDownloader(
    private val mdmRequestRepository: MdmRequestRepository
) : FileSource {

    @Throws(MdmServerException::class)
    override suspend fun fetchFile(path: String): FileResponse {
        // Fetch file
        val response = mdmRequestRepository
            .executeRequest(apiClass = DynamicUrlService::class) { api, attempt ->
                api.fetchByUrl(attempt, path)
            }
        // The Content-Length header is required: if it is missing the !! throws a
        // NullPointerException, and a non-numeric value throws a NumberFormatException.
        val totalFizeSize = response.raw().headers()["Content-Length"]!!.toLong()
        val stream = response.requireBody().byteStream()
        return FileResponse(totalFizeSize, stream)
    }
}
