/*
 * Downloads an APK from the MDM server and wraps it as a FileResponse of size and byte stream.
 * MdmRequestRepository supplies the ApkApi instance and a code, and the lambda passes that code as
 * mccId with the url.
 */
package ru.nortezo.mcc.applications.data.apk.repository

import java.io.InputStream

import ru.nortezo.mcc.mdm.data.httpapi.ApkApi
import ru.nortezo.mcc.mdm.domain.model.FileResponse
import ru.nortezo.mcc.mdm.domain.model.exception.MdmServerException
import ru.nortezo.mcc.mdm.domain.repository.MdmRequestRepository

import unnamed.RemoteApkRepository
import unnamed.RetrofitRetrySupport.requireBody

class RemoteApkRepositoryImpl(
    private val mdmRequestRepository: MdmRequestRepository
) : RemoteApkRepository {
    @Throws(MdmServerException::class)
    override suspend fun get(url: String): FileResponse {
        val response = mdmRequestRepository.executeRequest(
            apiClass = ApkApi::class
        ) { apkApi, code ->
            apkApi.downloadApk(
                mccId = code,
                url = url
            )
        }

        // Size comes from the Content-Length header. If the header is absent, !! throws
        // NullPointerException, and a non-numeric value throws NumberFormatException. requireBody
        // supplies the stream.
        return FileResponse(
            size = response.raw().headers()[CONTENT_LENGTH_HEADER]!!.toLong(),
            stream = response.requireBody().byteStream()
        )
    }

    companion object {
        private const val CONTENT_LENGTH_HEADER = "Content-Length"
    }
}
