package ru.nortezo.mcc.applications.data.apk.datasource

import java.io.InputStream
import kotlin.Throws
import ru.nortezo.mcc.mdm.domain.model.exception.MdmServerException

interface RemoteApkDataSource {
    /**
     * range is a start byte offset. The stream runs from there to the end.
     */
    @Throws(MdmServerException::class)
    suspend fun getApkByteStream(
        url: String,
        range: Long,
    ): InputStream
}
