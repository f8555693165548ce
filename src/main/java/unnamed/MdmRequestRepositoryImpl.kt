/*
 * Runs MDM API requests with retries against the configured server and, if that pass throws, runs
 * them once more against a fallback connection. executeRequest delegates to requestWithRetry,
 * which calls scheduleRetry first with the stored config and, on failure, with a copy carrying the
 * fallback connection. scheduleRetry builds an API instance for the given config and hands a
 * request lambda to RetrofitRetrySupport, picking the timeout variant or the plain retry loop.
 * Each request is built with the kit id read from the monitor config repository.
 */
package unnamed

import kotlin.reflect.KClass

import retrofit2.Call

import retrofit2.Response
import ru.nortezo.mcc.configuration.domain.repository.MonitorConfigRepository
import ru.nortezo.mcc.configuration.model.MdmServerConfig
import ru.nortezo.mcc.mdm.domain.model.exception.IdentifierException
import ru.nortezo.mcc.mdm.domain.repository.MdmRequestRepository
import ru.nortezo.mcc.serverconnection.domain.model.ServerConnection

class MdmRequestRepositoryImpl(
    private val getMdmServerConfigUseCase: MdmConfigSource,
    private val getMdmFallbackConnectionUseCase: ServerConnectionSource,
    private val monitorConfigRepository: MonitorConfigRepository,
    private val mdmHttpApiFactory: MdmHttpApiFactory,
) : MdmRequestRepository {

    override suspend fun <API : Any, T> executeRequest(
        timeoutMillis: Long,
        reportErrors: Boolean,
        apiClass: KClass<API>,
        request: (API, Int) -> Call<T>,
    ): Response<T> {
        return requestWithRetry(apiClass, request, reportErrors, timeoutMillis)
    }

    private suspend fun <API : Any, T> requestWithRetry(
        apiClass: KClass<API>,
        requestFactory: (API, Int) -> Call<T>,
        reportErrors: Boolean,
        timeoutMillis: Long?,
    ): Response<T> {

        // On the first pass both callbacks are no-ops, so nothing is reported.
        try {
            return scheduleRetry(
                apiClass = apiClass,
                requestFactory = requestFactory,
                serverConfig = getServerConfig(),
                timeoutMillis = timeoutMillis,
                reportError = {},
            ) {}

        } catch (e: Throwable) {
            // Identifier errors propagate at once, without trying the fallback connection.
            if (e is IdentifierException) {
                throw e
            }
            AppLogger.i(
                "MdmRequestRepositoryImpl",
                "Target connection request failed, falling back, th=$e"
            )
            val fallbackConnection = getMdmFallbackConnectionUseCase.getServerConnection()

            // The fallback is used only when it exists and its URL differs from the undefined
            // connection's HTTPS URL. Otherwise the original error is rethrown.
            if (fallbackConnection != null &&
                fallbackConnection.serverUrl != ServerConnection.UNDEFINED.formatHttpsUrl().serverUrl
            ) {

                AppLogger.i("MdmRequestRepositoryImpl", "Found fallback connection=$fallbackConnection")
                // Errors from this second pass are not caught here and reach the caller. The
                // reporter built from the first error is passed as the onSuccess callback.
                return scheduleRetry(
                    apiClass = apiClass,
                    requestFactory = requestFactory,
                    serverConfig = getServerConfig().copy(fallbackConnection),
                    timeoutMillis = timeoutMillis,
                    reportError = ConnectionErrorReporter(this, reportErrors, e),
                    reportErrorToRemote = {},
                )
            }

            throw e
        }
    }

    internal fun getServerConfig(): MdmServerConfig {
        // A missing config becomes a default-constructed MdmServerConfig, so both passes always
        // get a config to build the API from.
        return getMdmServerConfigUseCase.getConfig() ?: MdmServerConfig()
    }

    private suspend fun <API : Any, T> scheduleRetry(
        apiClass: KClass<API>,
        requestFactory: (API, Int) -> Call<T>,
        serverConfig: MdmServerConfig,
        timeoutMillis: Long?,
        reportError: () -> Unit,
        reportErrorToRemote: (Throwable) -> Unit,
    ): Response<T> {
        val api = mdmHttpApiFactory.createApi(serverConfig, apiClass)
        val retryIntervalMillis = serverConfig.settings.retryIntervalMillis
        // A non-null timeout selects withTimeout. Null selects retryLoop, which is given no time
        // bound. Both wait the config's retry interval between attempts.
        return when {
            timeoutMillis != null -> {
                RetrofitRetrySupport.withTimeout(
                    timeoutMs = timeoutMillis,
                    delayMs = retryIntervalMillis,
                    onSuccess = reportError,
                    onFailure = reportErrorToRemote,
                ) {
                    // The lambda builds a new Call and re-reads the kit id on every invocation.
                    // This matters because a Retrofit Call can be executed only once.
                    requestFactory(api, monitorConfigRepository.kitId)
                }
            }
            else -> {
                RetrofitRetrySupport.retryLoop(
                    delayMs = retryIntervalMillis,
                    onSuccess = reportError,
                    onFailure = reportErrorToRemote,
                ) {
                    requestFactory(api, monitorConfigRepository.kitId)
                }
            }
        }
    }

    companion object {
        const val ATTEMPT_START = 0

    }
}
