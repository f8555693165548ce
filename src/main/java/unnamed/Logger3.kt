package unnamed

object Logger3 {
    /**
     * Every message goes to all three loggers, in list order: logcat, file, then UDP.
     */
    private val loggers: ArrayList<DiagnosticLogger> = arrayListOf(
        LogcatLogger(),
        FileLogWriter(MoscowLogFormatter()),
        UdpLogger(LogFormatter()),
    )

    fun debug(tag: String, message: String) = dispatch(LogLevel.DEBUG, tag, message, null)

    fun debug(tag: String?, message: String, throwable: Throwable?) =
        dispatch(LogLevel.DEBUG, tag, message, throwable)

    fun error(tag: String?, message: String) = dispatch(LogLevel.ERROR, tag, message, null)

    fun error(tag: String, message: String, throwable: Throwable) =
        dispatch(LogLevel.ERROR, tag, message, throwable)

    fun info(tag: String?, message: String) = dispatch(LogLevel.INFO, tag, message, null)

    fun verbose(tag: String?, message: String) = dispatch(LogLevel.VERBOSE, tag, message, null)

    fun warning(tag: String?, message: String) = dispatch(LogLevel.WARNING, tag, message, null)

    fun warning(tag: String?, message: String, throwable: Throwable) =
        dispatch(LogLevel.WARNING, tag, message, throwable)

    private fun dispatch(level: LogLevel, tag: String?, message: String?, throwable: Throwable?) {
        loggers.forEach {
            // A logger receives nothing unless both checks pass, and then it gets every level.
            // Level filtering happens nowhere else here.
            if (it.isEnabled() && it.isWarnEnabled()) {
                it.log(level, tag, message, throwable)
            }
        }
    }
}
