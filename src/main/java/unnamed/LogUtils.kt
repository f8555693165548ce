package unnamed

/** Failure logging through the logger the caller names. */
object LogUtils {
    /** Logs the message followed by the failure, at error level. */
    @JvmStatic
    fun logFailure(message: String, throwable: Throwable?, logger: Logger, tag: String) =
        logger.error(tag, message + throwable, throwable)
}
