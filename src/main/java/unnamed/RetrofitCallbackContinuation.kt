package unnamed

import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

/**
 * Resumes the coroutine with the body on success, an HttpException for an unsuccessful
 * response, or the transport throwable.
 */
class RetrofitCallbackContinuation(private val continuation: CancellableContinuation<Any?>) :
    Callback<Any?> {
    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        if (response.isSuccessful) {
            continuation.resumeWith(Result.success(response.body()));
        } else {
            continuation.resumeWith(Result.failure(HttpException(response)));
        }
    }

    override fun onFailure(call: Call<Any?>, t: Throwable) {
        continuation.resumeWith(Result.failure(t));
    }
}
