package unnamed

import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call

/**
 * Resumes the coroutine with the body on success, a ResponseException for an unsuccessful
 * response, or the transport throwable.
 */
class RetrofitCallbackContinuation(private val continuation: CancellableContinuation<Any?>) :
    Callback<Any?> {
    override fun onResponse(call: Call<Any?>, response: BoxedResult<Any?>) {
        if (response.isSuccessful) {
            continuation.resumeWith(Result.success(response.body));
        } else {
            continuation.resumeWith(Result.failure(ResponseException(response)));
        }
    }

    override fun onFailure(call: Call<Any?>, t: Throwable) {
        continuation.resumeWith(Result.failure(t));
    }
}
