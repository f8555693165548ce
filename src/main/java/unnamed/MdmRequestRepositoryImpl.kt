package unnamed

import kotlin.reflect.KClass

import retrofit2.Call

import retrofit2.Response
import ru.nortezo.mcc.configuration.domain.repository.MonitorConfigRepository
import ru.nortezo.mcc.configuration.model.MdmServerConfig
import ru.nortezo.mcc.mdm.domain.model.exception.IdentifierException
import ru.nortezo.mcc.mdm.domain.repository.MdmRequestRepository
import ru.nortezo.mcc.serverconnection.domain.model.ServerConnection

/**
 * Sends MDM requests to the configured server and, if that fails, retries once against a fallback
 * connection.
 */
class MdmRequestRepositoryImpl(
    private val getMdmServerConfigUseCase: MdmConfigSource,
    private val getMdmFallbackConnectionUseCase: ServerConnectionSource,
    private val monitorConfigRepository: MonitorConfigRepository,
    private val mdmHttpApiFactory: MdmHttpApiFactory,
) : MdmRequestRepository {

    override suspend fun <API, T> executeRequest(
        timeoutMillis: Long,
        reportErrors: Boolean,
        api: KClass<API>,
        requestFactory: API.(kitId: Int) -> Call<T>,
    ): Response<T> {
        return requestWithRetry(api, requestFactory, reportErrors, timeoutMillis)
    }

    private suspend fun <API, T> requestWithRetry(
        apiClass: KClass<API>,
        requestFactory: API.(kitId: Int) -> Call<T>,
        reportErrors: Boolean,
        timeoutMillis: Long?,
    ): Response<T> {

        try {
            return scheduleRetry(
                apiClass = apiClass,
                requestFactory = requestFactory,
                serverConfig = getServerConfig(),
                timeoutMillis = timeoutMillis,
                reportError = {},
            ) {}

        } catch (e: Throwable) {
            // Identifier errors are rethrown at once, because a different server cannot fix them.
            if (e is IdentifierException) {
                throw e
            }
            L.i(
                "MdmRequestRepositoryImpl",
                "Target connection request failed, falling back, th=$e"
            )
            val fallbackConnection = getMdmFallbackConnectionUseCase.getConnection()

            // The fallback is used only when it exists and its URL differs from the undefined
            // placeholder. Otherwise the original error is rethrown.
            if (fallbackConnection != null &&
                fallbackConnection.serverUrl != ServerConnection.UNDEFINED.formatHttpsUrl().serverUrl
            ) {

                L.i("MdmRequestRepositoryImpl", "Found fallback connection=$fallbackConnection")
                // Errors are reported only on the fallback attempt, together with the first
                // failure `e`. The first attempt reports nothing.
                return scheduleRetry(
                    apiClass = apiClass,
                    requestFactory = requestFactory,
                    serverConfig = getServerConfig().copy(fallbackConnection),
                    timeoutMillis = timeoutMillis,
                    reportError = ConnectionErrorReporter(this, reportErrors, e),
                    reportErrorToRemote = {},
                )
            }

            // The original error is rethrown, not a fallback error.
            throw e
        }
    }

    private fun getServerConfig(): MdmServerConfig {
        return getMdmServerConfigUseCase.getConfig()
    }

    private suspend fun <API, T> scheduleRetry(
        apiClass: KClass<API>,
        requestFactory: API.(kitId: Int) -> Call<T>,
        serverConfig: MdmServerConfig,
        timeoutMillis: Long?,
        reportError: () -> Unit,
        reportErrorToRemote: (Throwable) -> Unit,
    ): Response<T> {
        val api = mdmHttpApiFactory.create(serverConfig, apiClass)
        val retryIntervalMillis = serverConfig.settings.retryIntervalMillis
        // A null timeout means retrying without a deadline.
        return when {
            timeoutMillis != null -> {
                RetrofitRetrySupport.withTimeout(
                    timeoutMillis = timeoutMillis,
                    retryIntervalMillis = retryIntervalMillis,
                    reportError = reportError,
                    reportErrorToRemote = reportErrorToRemote,
                ) {
                    // The kit id is read each time the block builds a call, so every attempt uses
                    // the current value.
                    api.requestFactory(monitorConfigRepository.getKitId())
                }
            }
            else -> {
                RetrofitRetrySupport.retryLoop(
                    retryIntervalMillis = retryIntervalMillis,
                    reportError = reportError,
                    reportErrorToRemote = reportErrorToRemote,
                ) {
                    api.requestFactory(monitorConfigRepository.getKitId())
                }
            }
        }
    }

    companion object {
        const val ATTEMPT_START = 0

    }
}
