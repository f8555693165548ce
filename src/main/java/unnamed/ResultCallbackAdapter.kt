/*
 * Adapts a one-argument callback to ResultCallback. For types 0 and 1 it unwraps LicenseResult's
 * th field; any other type passes the result through unchanged.
 */
package unnamed

import ru.nortezo.mcc.knoxlicense.model.LicenseResult

class ResultCallbackAdapter(
    val callback: (Any?) -> Any?,
    val type: Int
) : ResultCallback {
    override fun onResult(result: Any?) {
        when (type) {
            0 -> {
                // A result that is not a LicenseResult throws ClassCastException here.
                callback((result as LicenseResult).th)
            }
            1 -> {
                callback((result as LicenseResult).th)
            }
            else -> {
                callback(result)
            }
        }
    }
}
