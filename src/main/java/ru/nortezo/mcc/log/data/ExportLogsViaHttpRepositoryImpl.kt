/*
 * Uploads a log file to a configured HTTP server as a multipart part named "logs". send resolves
 * the server URL from the config use case, then sendFile builds the request body and a
 * LogServerApi for that URL. It hands postZip to RetrofitRetrySupport.retryLoop with a one-minute
 * interval and blocks the calling thread until that loop returns.
 */
package ru.nortezo.mcc.log.data

import java.io.File
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.runBlocking

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import ru.nortezo.mcc.configuration.domain.usecase.GetLogHttpExportServerConfigUseCase
import ru.nortezo.mcc.http.HttpApiFactory
import ru.nortezo.mcc.log.data.api.LogServerApi

import unnamed.ExportLogsViaHttpRepository
import unnamed.IgnoreThrowableFunction
import unnamed.LogDispatcher
import unnamed.RetrofitRetrySupport
import unnamed.ReturnUnitFunction

class ExportLogsViaHttpRepositoryImpl(
    private val httpApiFactory: HttpApiFactory,
    private val getLogHttpExportServerConfigUseCase: GetLogHttpExportServerConfigUseCase
) : ExportLogsViaHttpRepository {

    companion object{
        private const val TAG = "ExportLogsViaHttpRepository"

        /**
         * TimeUnit.MINUTES.toMillis(1) gives 60000 ms, which is passed as the first argument of
         * retryLoop.
         */
        private val RETRY_INTERVAL_DEFAULT = TimeUnit.MINUTES.toMillis(1)
    }

    private fun sendFile(serverUrl: String, file: File) {
        val requestBody = RequestBody.create(MediaType.get("multipart/form-data"), file)
        val filePart =
            MultipartBody.Part.createFormData("logs", file.name, requestBody)
        val api = httpApiFactory.createApi(LogServerApi::class, serverUrl)
        // runBlocking makes send synchronous, and the "logs sent" debug line runs only after
        // retryLoop returns.
        runBlocking {
            RetrofitRetrySupport.retryLoop(
                RETRY_INTERVAL_DEFAULT,
                ReturnUnitFunction(),
                IgnoreThrowableFunction
            ) {
                api.postZip(filePart)
            }
        }
        LogDispatcher.instance.debug(TAG, "[send] logs sent")
    }

    override fun send(file: File) {
        LogDispatcher.instance.debug(TAG, "[send]")
        // A null URL stops here with IllegalArgumentException, before any request or API instance
        // is created.
        val serverUrl = getLogHttpExportServerConfigUseCase.execute().url ?: throw IllegalArgumentException("Log server URL not found")
        sendFile(serverUrl, file)
    }
}
