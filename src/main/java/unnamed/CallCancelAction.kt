/*
 * Cancels the wrapped Retrofit call whenever invoked, ignoring the throwable.
 */
package unnamed

import retrofit2.Call

class CallCancelAction<T>(private val call: Call<T>) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        call.cancel()
    }
}
