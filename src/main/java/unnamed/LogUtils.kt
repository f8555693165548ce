package unnamed

/**
 * The log lines callers build from a message prefix and a value or a failure.
 */
object LogUtils {

    /** Writes the prefix and the failure to the caller's own log file. */
    fun errorMessage(prefix: String, throwable: Throwable, logger: ru.nortezo.mcc.log.domain.logger.Logger) =
        logger.writeLine(prefix + throwable)

    fun logThrowable(prefix: String, throwable: Throwable, logger: ru.nortezo.mcc.log.domain.logger.Logger) =
        errorMessage(prefix, throwable, logger)

    fun writeError(prefix: String, throwable: Throwable, logger: ru.nortezo.mcc.log.domain.logger.Logger) =
        errorMessage(prefix, throwable, logger)

    fun logError(prefix: String, throwable: Throwable, logger: ru.nortezo.mcc.log.domain.logger.Logger) =
        errorMessage(prefix, throwable, logger)

    /** Writes the prefix and the value (a failure or a result) to the caller's own log file. */
    fun logWithThrowable(prefix: String, value: Any?, logger: ru.nortezo.mcc.log.domain.logger.Logger) =
        logger.writeLine(prefix + value)

    /** Logs the prefix and the failure as an error under the tag. */
    fun logError(prefix: String, throwable: Throwable, logger: Logger, tag: String) =
        logger.error(tag, prefix + throwable)

    /** Logs the message followed by the failure, at error level. */
    @JvmStatic
    fun logFailure(message: String, throwable: Throwable?, logger: Logger, tag: String) =
        logger.error(tag, message + throwable, throwable)

    fun i(prefix: String, throwable: Throwable, logger: Logger, tag: String) =
        logError(prefix, throwable, logger, tag)

    /** Logs the prefix and the value at debug level under the tag. */
    fun log(prefix: String, value: Any?, logger: Logger, tag: String) = logger.debug(tag, prefix + value)

    fun logWithValue(prefix: String, value: Any?, logger: Logger, tag: String) = log(prefix, value, logger, tag)

    fun debug(prefix: String, value: Any?, logger: Logger, tag: String) = log(prefix, value, logger, tag)

    /** The start of a log line: prefix, value and suffix, for the caller to append to. */
    fun startMessage(prefix: String, value: Any?, suffix: String): StringBuilder =
        StringBuilder().append(prefix).append(value).append(suffix)

    /** A log line of prefix, value and suffix. */
    @JvmStatic
    fun concat(prefix: String, value: Any?, suffix: String): String = startMessage(prefix, value, suffix).toString()
}
