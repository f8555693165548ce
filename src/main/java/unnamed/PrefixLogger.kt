package unnamed

/**
 * Logs a value after its message prefix, at debug level.
 */
object PrefixLogger {
    fun log(messagePrefix: String, value: String, logger3: LogDispatcher, tag: String) =
        logger3.debug(tag, messagePrefix + value)
}
