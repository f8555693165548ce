/*
 * Downloads an APK through the MDM request repository, using an HTTP Range header to ask the
 * server for the bytes from the given offset to the end.
 */
package ru.nortezo.mcc.applications.data.apk.datasource

import java.io.InputStream
import kotlin.Throws
import ru.nortezo.mcc.mdm.data.httpapi.ApkApi
import ru.nortezo.mcc.mdm.domain.model.exception.MdmServerException
import ru.nortezo.mcc.mdm.domain.repository.MdmRequestRepository
import unnamed.RetrofitRetrySupport

class RemoteApkDataSourceImpl
    constructor(
        private val mdmRequestRepository: MdmRequestRepository,
    ) : RemoteApkDataSource {
        @Throws(MdmServerException::class)
        override suspend fun getApkByteStream(
            url: String,
            range: Long,
        ): InputStream =
            with(RetrofitRetrySupport) {
                // executeRequest supplies the ApkApi instance and a timeout. For range 1024 the
                // header is bytes=1024-, and requireBody is brought into scope by
                // with(RetrofitRetrySupport).
                mdmRequestRepository
                    .executeRequest(apiClass = ApkApi::class) { api, timeoutMs ->
                        api.downloadApkRange(timeoutMs, "bytes=$range-", url)
                    }.requireBody()
                    .byteStream()
            }
    }
