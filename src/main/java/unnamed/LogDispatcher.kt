/*
 * Fans each log call out to a logcat logger, a file writer and a UDP logger, each created with its
 * own formatter. Every level method, long-named or short-named, funnels into dispatch. Dispatch
 * offers the message to each sink in list order. The @JvmField members expose other logger objects
 * to Java callers as static fields.
 */
package unnamed

object LogDispatcher {
    /**
     * The list order is the order in which the sinks receive each message. The list is built once,
     * when the object is first used.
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

    @JvmField val instance: Logger = Logger
    @JvmField val Companion = Logger.Companion
    @JvmField val AppLogger: Logger2 = Logger2

    fun getInstance(): Logger = instance

    /**
     * The short forms accept a null tag or message, and their throwable defaults to null when
     * omitted.
     */
    fun d(tag: String?, message: String?, throwable: Throwable? = null) = dispatch(LogLevel.DEBUG, tag, message, throwable)

    fun i(tag: String?, message: String?) = dispatch(LogLevel.INFO, tag, message, null)

    fun w(tag: String?, message: String?, throwable: Throwable? = null) = dispatch(LogLevel.WARNING, tag, message, throwable)

    fun e(tag: String?, message: String?, throwable: Throwable? = null) = dispatch(LogLevel.ERROR, tag, message, throwable)

    fun assert(tag: String?, message: String?, throwable: Throwable?) = dispatch(LogLevel.ASSERT, tag, message, throwable)

    internal fun dispatch(level: LogLevel, tag: String?, message: String?, throwable: Throwable?) {
        loggers.forEach {
            // A sink logs only when both isEnabled and isWarnEnabled return true. This test
            // applies whatever the level of the message.
            if (it.isEnabled() && it.isWarnEnabled()) {
                // orEmpty replaces a null tag or message before it reaches a sink, while the
                // throwable is passed on as given, possibly null.
                it.log(level, tag.orEmpty(), message.orEmpty(), throwable)
            }
        }
    }
}
