/*
 * Coroutine helpers: one suspends until a Retrofit call finishes, the other suspends and then
 * rethrows an exception on the default dispatcher.
 */
package unnamed

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** Простое расширение для awaiting Call вызывов в Kotlin coroutines. */
suspend fun <T> Call<T>.awaitResponse(): Response<T> {
  return suspendCancellableCoroutine { cont ->
    cont.invokeOnCancellation {
      // Cancelling the coroutine cancels the HTTP call too.
      cancel()
    }

    enqueue(object : Callback<T> {
      override fun onFailure(call: Call<T>, t: Throwable) {
        cont.resumeWithException(t)
      }

      // Any HTTP response, including error status codes, resumes normally; only transport failures
      // throw.
      override fun onResponse(call: Call<T>, response: Response<T>) {
        cont.resume(response)
      }
    })
  }
}

/**
 * Всегда приостанавливает корутину и возобновляет её с этим исключением
 * через диспетчер.
 */
suspend fun Exception.suspendWithException() {
  suspendCoroutineUninterceptedOrReturn<Unit> { continuation ->
    Dispatchers.Default.dispatch(continuation.context, Runnable { continuation.intercepted().resumeWithException(this) })
    // Returning this marker tells the runtime the coroutine is suspended and will be resumed by
    // the dispatched task.
    COROUTINE_SUSPENDED
  }
}
