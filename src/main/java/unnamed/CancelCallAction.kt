/*
 * Cancels the wrapped Retrofit call when invoked; the passed cause is ignored.
 */
package unnamed

import retrofit2.Call

class CancelCallAction(
    private val call: Call<*>,
) : (Throwable) -> Unit {

    override operator fun invoke(cause: Throwable) {
        call.cancel()
    }

}
