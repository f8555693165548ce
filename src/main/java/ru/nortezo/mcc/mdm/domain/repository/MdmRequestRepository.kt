/*
 * Declares a suspending contract that builds a Retrofit Call from an instance of the given API
 * class and a try count, and returns its Response.
 */
package ru.nortezo.mcc.mdm.domain.repository

import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass
import retrofit2.Call
import retrofit2.Response
import ru.nortezo.mcc.mdm.domain.model.exception.MdmServerException

interface MdmRequestRepository {

  object DefaultTimeouts {
    /**
     * 40 minutes, which is 2,400,000 ms.
     */
    val timeoutMillis = TimeUnit.MINUTES.toMillis(40)
  }

  @Throws(MdmServerException::class)
  suspend fun <API : Any, T> executeRequest(
    timeoutMillis: Long = DefaultTimeouts.timeoutMillis,
    useCache: Boolean = true,
    apiClass: KClass<API>,
    request: (api: API, maxTries: Int) -> Call<T>
  ): Response<T>
}
