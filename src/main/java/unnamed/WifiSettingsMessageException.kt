/*
 * An unchecked exception whose message is always its error string.
 */
package unnamed

class WifiSettingsMessageException(
    val errorString: String
) : RuntimeException() {

    override val message: String
        get() = errorString
}
