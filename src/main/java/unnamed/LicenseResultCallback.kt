/*
 * Bridges an RxJava Consumer callback into a coroutine Deferred.
 */
package unnamed

import io.reactivex.rxjava3.functions.Consumer
import kotlinx.coroutines.CompletableDeferred
import ru.nortezo.mcc.knoxlicense.model.LicenseResult

internal class LicenseResultCallback<T: Any?>(
    private val resultAsync: CompletableDeferred<T?>,
    private val kind: Int,
) : Consumer<Any> {

    @Suppress("UNCHECKED_CAST")
    override fun accept(licenseResult: Any) {
        // Both branches cast the input to LicenseResult and complete with its th value, so kind
        // does not change the outcome. Input that is not a LicenseResult throws
        // ClassCastException.
        when (kind) {
            0 -> {
                resultAsync.complete((licenseResult as LicenseResult).th as T)
            }

            else -> {
                resultAsync.complete((licenseResult as LicenseResult).th as T)
            }
        }
    }
}
