/*
 * Forwards each HTTP log message to AppLogger under the fixed tag HTTP.
 */
package unnamed

internal object LogHttpLine : (String) -> Unit {
    override fun invoke(message: String) {
        AppLogger.log("HTTP", message)
    }
}
