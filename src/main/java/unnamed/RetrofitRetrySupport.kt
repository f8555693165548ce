/*
 * Runs Retrofit calls from coroutines and turns transport failures and non-2xx status codes into
 * domain exceptions. executeCall makes one request: errors thrown while awaiting go through
 * handleException, and unsuccessful responses go through handleStatus, which may parse the JSON
 * error body with parseFailure. retryLoop repeats executeCall after a fixed delay for retryable
 * failures and has no attempt limit. withTimeout bounds that loop and reports expiry as
 * RequestTimeoutException.
 */
package unnamed

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLHandshakeException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import com.google.gson.stream.MalformedJsonException
import retrofit2.Call
import retrofit2.Response
import ru.nortezo.mcc.mdm.domain.model.MdmServerResponse
import ru.nortezo.mcc.mdm.domain.model.exception.BadGatewayException
import ru.nortezo.mcc.mdm.domain.model.exception.BadRequestException
import ru.nortezo.mcc.mdm.domain.model.exception.ConnectFailedException
import ru.nortezo.mcc.mdm.domain.model.exception.ConnectTimeoutException
import ru.nortezo.mcc.mdm.domain.model.exception.ConnectionIoException
import ru.nortezo.mcc.mdm.domain.model.exception.DataValidationException
import ru.nortezo.mcc.mdm.domain.model.exception.GatewayTimeoutException
import ru.nortezo.mcc.mdm.domain.model.exception.IdentifierException
import ru.nortezo.mcc.mdm.domain.model.exception.InternalServerError
import ru.nortezo.mcc.mdm.domain.model.exception.InvalidRequestArgumentException
import ru.nortezo.mcc.mdm.domain.model.exception.InvalidRequestFormatException
import ru.nortezo.mcc.mdm.domain.model.exception.InvalidRequestHeaderException
import ru.nortezo.mcc.mdm.domain.model.exception.LdapAuthUnknownErrorException
import ru.nortezo.mcc.mdm.domain.model.exception.LdapConnectionException
import ru.nortezo.mcc.mdm.domain.model.exception.LdapInvalidCredentialsException
import ru.nortezo.mcc.mdm.domain.model.exception.LdapNoUserOrPasswordException
import ru.nortezo.mcc.mdm.domain.model.exception.LdapNumberLoginsException
import ru.nortezo.mcc.mdm.domain.model.exception.LdapUserLockedException
import ru.nortezo.mcc.mdm.domain.model.exception.LdapUserNotImportedException
import ru.nortezo.mcc.mdm.domain.model.exception.LicenseQuantityExceededException
import ru.nortezo.mcc.mdm.domain.model.exception.NotFoundException
import ru.nortezo.mcc.mdm.domain.model.exception.RequestTimeoutException
import ru.nortezo.mcc.mdm.domain.model.exception.RequiredDataNotFoundException
import ru.nortezo.mcc.mdm.domain.model.exception.ResourceExpiredException
import ru.nortezo.mcc.mdm.domain.model.exception.ResourceExpiredOrAlreadyUsedException
import ru.nortezo.mcc.mdm.domain.model.exception.ServiceUnavailableException
import ru.nortezo.mcc.mdm.domain.model.exception.SslHandshakeException
import ru.nortezo.mcc.mdm.domain.model.exception.UnauthorizedException
import ru.nortezo.mcc.mdm.domain.model.exception.UnexpectedDbResponseException
import ru.nortezo.mcc.mdm.domain.model.exception.UnexpectedResponseException
import ru.nortezo.mcc.mdm.domain.model.exception.UniqueIdDuplicateAttemptException
import ru.nortezo.mcc.mdm.domain.model.exception.UnknownHostAddressException
import ru.nortezo.mcc.mdm.domain.model.exception.UnknownResponseError

object RetrofitRetrySupport {

    fun Response<*>.parseFailure(): MdmServerResponse.Failure<Any>? {
        // The anonymous TypeToken subclass keeps the Failure<Any> generic type at runtime for
        // Gson. The result is null when there is no error body.
        val gson = Gson()
        return errorBody()?.charStream()
            ?.let { gson.fromJson<MdmServerResponse.Failure<Any>>(it, object : TypeToken<MdmServerResponse.Failure<Any>>() {}.type) }
    }

    fun <T> Response<T>.requireBody(): T {
        // Turns a null body into DataValidationException rather than returning null as T.
        return body() ?: throw DataValidationException("Empty response body")
    }

    suspend fun <T> executeCall(
        call: () -> Call<T>,
    ): Response<T> {
        // The call factory runs inside the try, so errors from creating the call are mapped as
        // well as errors from awaiting it.
        val result = try {
            call().awaitResponse()
        } catch (e: Throwable) {
            throw e.handleException()
        }

        // isSuccessful means codes 200 to 299. For example, a 503 goes to handleStatus and comes
        // back as ServiceUnavailableException.
        if (result.isSuccessful) return result

        throw result.handleStatus()
    }

    /**
     * Codes not listed fall to the else branch; for example, 418 becomes
     * UnknownResponseError(418). The 475 and 575 to 577 branches take the server's error text
     * through handleErrorMessage. 478 reads it directly with its own fallback.
     */
    private fun <T> Response<T>.handleStatus(): Throwable =
        when (code()) {
            400 -> BadRequestException()
            401 -> UnauthorizedException()
            403 -> UniqueIdDuplicateAttemptException()
            404 -> NotFoundException()
            412 -> InvalidRequestHeaderException()
            420 -> InvalidRequestFormatException()
            473 -> ResourceExpiredException()
            474 -> InvalidRequestArgumentException()
            475 -> IdentifierException(handleErrorMessage())
            476 -> LdapConnectionException()
            477 -> LdapNumberLoginsException()
            478 -> LdapAuthUnknownErrorException(parseFailure()?.error ?: "ldap server error")
            479 -> LdapNoUserOrPasswordException()
            480 -> ResourceExpiredOrAlreadyUsedException()
            481 -> LdapUserNotImportedException()
            482 -> LdapUserLockedException()
            483 -> LdapInvalidCredentialsException()
            500 -> InternalServerError()
            502 -> BadGatewayException()
            503 -> ServiceUnavailableException()
            504 -> GatewayTimeoutException()
            511 -> LdapConnectionException()
            550 -> LicenseQuantityExceededException()
            575 -> RequiredDataNotFoundException(handleErrorMessage())
            576 -> UnexpectedDbResponseException(handleErrorMessage())
            577 -> UnexpectedResponseException(handleErrorMessage())
            else -> UnknownResponseError(code())
        }

    /**
     * Each branch above reads the error body at most once, which matters because an OkHttp
     * response body stream can be consumed only once.
     */
    private fun Response<*>.handleErrorMessage(): String {
        return parseFailure()?.error ?: "no details found"
    }

    /**
     * ConnectException, SocketTimeoutException, SSLHandshakeException, MalformedJsonException and
     * UnknownHostException all extend IOException. They must be tested before the IOException
     * branch, or all of them would become ConnectionIoException. Anything else, including
     * coroutine cancellation, is returned unchanged.
     */
    private fun Throwable.handleException(): Throwable =
        when (this) {
            is ConnectException -> ConnectFailedException()
            is SocketTimeoutException -> ConnectTimeoutException()
            is SSLHandshakeException -> SslHandshakeException()
            is MalformedJsonException -> DataValidationException("Malformed JSON: $message")
            is UnknownHostException -> UnknownHostAddressException()
            is IOException -> ConnectionIoException(message)
            else -> this
        }

    suspend fun <T> retryLoop(
        delayMs: Long,
        onSuccess: () -> Unit,
        onFailure: (Throwable) -> Unit,
        call: () -> Call<T>,
    ): Response<T> {
        while (true) {
            val response = try {
                executeCall(call)
            } catch (e: Throwable) {
                // Runs for every failure, whether it is retried or not.
                onFailure(e)

                // Only a connect timeout (mapped from SocketTimeoutException) and 502, 503 and 504
                // are retried. For example, a 401 is rethrown right after onFailure.
                when (e) {
                    is ConnectTimeoutException,
                    is BadGatewayException,
                    is ServiceUnavailableException,
                    is GatewayTimeoutException -> {
                        // delay is cancellable, so an enclosing timeout can end the loop during
                        // this wait.
                        delay(delayMs)
                        continue
                    }

                    else -> throw e
                }
            }
            // Runs once, for the attempt that succeeded.
            onSuccess()

            return response
        }
    }


    suspend fun <T> withTimeout(
        timeoutMs: Long,
        delayMs: Long,
        onSuccess: () -> Unit = {},
        onFailure: (Throwable) -> Unit = {},
        call: () -> Call<T>,
    ): Response<T> {
        return try {
            // Fully qualified because the library function is not imported and shares its name
            // with this function.
            kotlinx.coroutines.withTimeout(timeoutMs) {
                retryLoop(delayMs, onSuccess, onFailure, call)
            }
        } catch (e: TimeoutCancellationException) {
            // Other exceptions from the loop pass through unchanged.
            throw RequestTimeoutException()
        }
    }


    /**
     * Consider a server that answers 503 at once. It is tried at about 0, 1, 2 and 3 minutes, and
     * the wait after the fourth failure is cut off at four minutes, which yields
     * RequestTimeoutException.
     */
    suspend inline fun <T> retryWithTimeout(
        noinline call: () -> Call<T>,
    ): Response<T> {
        return withTimeout(
            timeoutMs = TimeUnit.MINUTES.toMillis(4),
            delayMs = TimeUnit.MINUTES.toMillis(1),
            onSuccess = {},
            onFailure = {},
            call,
        )
    }

}
