/*
 * Fetches an initial monitor configuration from an MDM server by invite code, persistent
 * identifiers, IMEI, kit id or LDAP credentials. Each public request writes a log entry, builds a
 * fresh API client for the given server URL, and sends one request through the shared call helper.
 * That helper runs the request via RetrofitRetrySupport, requires a body, unwraps it and converts
 * the DTO with base64Utils. Each request maps server-side exceptions to enrollment exceptions that
 * name the identifier used. A TimeoutCancellationException becomes RequestTimeoutException.
 */
package ru.nortezo.mcc.lifecycle.enrollment.data.ini.datasource

import kotlin.io.use

import kotlinx.coroutines.TimeoutCancellationException

import retrofit2.Call

import retrofit2.Response
import ru.nortezo.mcc.configuration.model.InitialMonitorConfig
import ru.nortezo.mcc.lifecycle.enrollment.data.getRetrofit
import ru.nortezo.mcc.lifecycle.enrollment.data.ini.api.InitialMonitorConfigurationApi
import ru.nortezo.mcc.lifecycle.enrollment.model.IdentifiersEnrollmentData
import ru.nortezo.mcc.lifecycle.enrollment.model.InviteCodeExpiredException
import ru.nortezo.mcc.lifecycle.enrollment.model.InviteCodeExpiredOrAlreadyUsedException
import ru.nortezo.mcc.lifecycle.enrollment.model.KitNotFoundByIdentifiersException
import ru.nortezo.mcc.lifecycle.enrollment.model.KitNotFoundForCodeException
import ru.nortezo.mcc.lifecycle.enrollment.model.KitNotFoundForImeiException
import ru.nortezo.mcc.lifecycle.enrollment.model.KitNotFoundForUserNameException
import ru.nortezo.mcc.lifecycle.enrollment.model.LdapConfig
import ru.nortezo.mcc.lifecycle.enrollment.model.MonitorConfigNotFoundException
import ru.nortezo.mcc.log.domain.logger.Logger
import ru.nortezo.mcc.mdm.data.dto.InitialMonitorConfigDto
import ru.nortezo.mcc.mdm.data.dto.MdmServerResponseDto
import ru.nortezo.mcc.mdm.domain.model.exception.IdentifierException
import ru.nortezo.mcc.mdm.domain.model.exception.InvalidRequestArgumentException
import ru.nortezo.mcc.mdm.domain.model.exception.RequestTimeoutException
import ru.nortezo.mcc.mdm.domain.model.exception.ResourceExpiredException
import ru.nortezo.mcc.mdm.domain.model.exception.ResourceExpiredOrAlreadyUsedException
import ru.nortezo.mcc.util.base64.Base64Utils

import unnamed.RetrofitRetrySupport

/**
 * Holds no state beyond its two collaborators, so concurrent requests share only the logger.
 */
internal class RemoteInitialMonitorConfigDataSourceImpl(
    private val logger: Logger,
    private val base64Utils: Base64Utils,
) : RemoteInitialMonitorConfigDataSource {

    /**
     * A new Retrofit instance and API proxy are created on every request for the given serverUrl.
     * onLog defaults to writing lines unchanged, but a caller can pass a filter.
     */
    private fun api(serverUrl: String, onLog: (String) -> Unit = logger::writeLine): InitialMonitorConfigurationApi {
        return getRetrofit(serverUrl, onLog).create(InitialMonitorConfigurationApi::class.java)
    }

    /**
     * createCall is a factory rather than a ready Call, so RetrofitRetrySupport can create a fresh
     * Call when it needs one. A Retrofit Call can be executed only once.
     */
    private suspend fun call(
        api: InitialMonitorConfigurationApi,
        createCall: (InitialMonitorConfigurationApi) -> Call<MdmServerResponseDto<InitialMonitorConfigDto>>,
    ): InitialMonitorConfig {
        val result: Response<MdmServerResponseDto<InitialMonitorConfigDto>> = RetrofitRetrySupport.retryWithTimeout { createCall(api) }
        // requireBody is reached through with(RetrofitRetrySupport) because it is an extension
        // declared inside that object.
        val body = with(RetrofitRetrySupport) { result.requireBody() }

        return body.unwrap().toInitialConfig(base64Utils)
    }

    override suspend fun requestConfigByCode(
        serverUrl: String,
        agent: String,
        code: String
    ): InitialMonitorConfig {
        // Opens the log entry that the use block below closes, so all client logging for this
        // request is written between the two.
        logger.writeEntry("logs/enrollment", "server_requests")

        // kotlin.io.use calls close() on the logger when the block finishes, whether it returns a
        // config or throws one of the mapped exceptions.
        return logger.use {
            try {
                val apiService = api(serverUrl)
                call(apiService) { it.getConfigByCode(code, agent) }
            } catch (_: ResourceExpiredOrAlreadyUsedException) {
                throw InviteCodeExpiredOrAlreadyUsedException(code)
            } catch (_: IdentifierException) {
                throw KitNotFoundForCodeException(code, serverUrl)
            } catch (_: ResourceExpiredException) {
                throw InviteCodeExpiredException(code)
            } catch (_: InvalidRequestArgumentException) {
                throw KitNotFoundForCodeException(code, serverUrl)
            } catch (_: TimeoutCancellationException) {
                // TimeoutCancellationException is a CancellationException. Rethrowing it as
                // RequestTimeoutException keeps callers from treating a timeout as coroutine
                // cancellation.
                throw RequestTimeoutException()
            }
        }
    }

    override suspend fun requestConfigByIdentifiers(
        serverUrl: String,
        agent: String,
        identifiersEnrollmentData: IdentifiersEnrollmentData
    ): InitialMonitorConfig {
        logger.writeEntry("logs/enrollment", "server_requests")

        return logger.use {
            try {
                val api = api(serverUrl)
                call(api) { it.requestByPersistentIdentifiers(agent, identifiersEnrollmentData) }
            } catch (e: IdentifierException) {
                throw KitNotFoundByIdentifiersException(serverUrl, e.message)
            } catch (_: TimeoutCancellationException) {
                throw RequestTimeoutException()
            }
        }
    }

    override suspend fun requestConfigByImei(
        serverUrl: String,
        agent: String,
        imei: String
    ): InitialMonitorConfig {
        logger.writeEntry("logs/enrollment", "server_requests")

        return logger.use {
            try {
                val apiService = api(serverUrl)
                call(apiService) { it.getConfigByImei(imei, agent) }
            } catch (_: IdentifierException) {
                throw KitNotFoundForImeiException(imei, serverUrl)
            } catch (_: TimeoutCancellationException) {
                throw RequestTimeoutException()
            }
        }
    }

    override suspend fun requestConfigByKitId(
        serverUrl: String,
        agent: String,
        kitId: Int
    ): InitialMonitorConfig {
        logger.writeEntry("logs/enrollment", "server_requests")

        return logger.use {
            try {
                val apiService = api(serverUrl)
                call(apiService) { it.getConfigByKitId(kitId, agent) }
            } catch (_: IdentifierException) {
                // Lookup by kit id reports a missing monitor config rather than a kit-not-found
                // error, and it carries neither kitId nor serverUrl.
                throw MonitorConfigNotFoundException()
            } catch (_: TimeoutCancellationException) {
                throw RequestTimeoutException()
            }
        }
    }

    override suspend fun requestConfigByLdap(
        serverUrl: String,
        agent: String,
        config: LdapConfig,
    ): InitialMonitorConfig {
        logger.writeEntry("logs/enrollment", "server_requests")

        return logger.use {
            try {
                // This request carries the LdapConfig. Each logged line is passed through
                // censorLdapCredentials before being written, instead of using the default
                // logger::writeLine.
                val apiService = api(serverUrl) { logged: String ->
                    logger.writeLine(censorLdapCredentials(logged))
                }
                call(apiService) { it.requestByLdap(agent, config) }
            } catch (_: IdentifierException) {
                throw KitNotFoundForUserNameException(config.login, serverUrl)
            } catch (_: TimeoutCancellationException) {
                throw RequestTimeoutException()
            }
        }
    }
}
