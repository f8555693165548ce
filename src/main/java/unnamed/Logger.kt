package unnamed

/**
 * The app's logger under the names its callers use (Logger, Logger2, AppLogger, ConsoleLogger, AppLog,
 * MonitorLogger): every call goes through LogDispatcher's dispatch, to logcat, the log file and UDP.
 */
open class Logger {

    @JvmOverloads fun verbose(tag: String?, message: String?, throwable: Throwable? = null) =
        LogDispatcher.dispatch(LogLevel.VERBOSE, tag, message, throwable)

    @JvmOverloads fun debug(tag: String?, message: String?, throwable: Throwable? = null) =
        LogDispatcher.dispatch(LogLevel.DEBUG, tag, message, throwable)

    @JvmOverloads fun info(tag: String?, message: String?, throwable: Throwable? = null) =
        LogDispatcher.dispatch(LogLevel.INFO, tag, message, throwable)

    @JvmOverloads fun warning(tag: String?, message: String?, throwable: Throwable? = null) =
        LogDispatcher.dispatch(LogLevel.WARNING, tag, message, throwable)

    @JvmOverloads fun error(tag: String?, message: String?, throwable: Throwable? = null) =
        LogDispatcher.dispatch(LogLevel.ERROR, tag, message, throwable)

    fun log(priority: LogPriority, tag: String?, message: String?, throwable: Throwable?) =
        LogDispatcher.dispatch(priority, tag, message, throwable)

    fun log(tag: String?, message: String?) = debug(tag, message)

    fun trace(tag: String?, message: String?) = verbose(tag, message)

    /** The form that names the level after the throwable: the message followed by the throwable. */
    fun error(message: String, throwable: Throwable, level: LogLevel, tag: String) =
        log(level, tag, message + throwable, null)

    @JvmOverloads fun warn(tag: String?, message: String?, throwable: Throwable? = null) = warning(tag, message, throwable)

    fun logError(tag: String?, message: String?, throwable: Throwable?) = error(tag, message, throwable)

    /** A failure handed back to the caller's flow: logged at debug level only. */
    fun returnHook(tag: String?, message: String?) = debug(tag, message)

    /** Writes the failure to the caller's own log file. */
    fun logFailure(message: String, throwable: Throwable, logger: ru.nortezo.mcc.log.domain.logger.Logger) =
        logger.writeLine(message + throwable)

    @JvmOverloads fun v(tag: String?, message: String?, throwable: Throwable? = null) = verbose(tag, message, throwable)
    @JvmOverloads fun d(tag: String?, message: String?, throwable: Throwable? = null) = debug(tag, message, throwable)
    @JvmOverloads fun i(tag: String?, message: String?, throwable: Throwable? = null) = info(tag, message, throwable)
    @JvmOverloads fun w(tag: String?, message: String?, throwable: Throwable? = null) = warning(tag, message, throwable)
    @JvmOverloads fun e(tag: String?, message: String?, throwable: Throwable? = null) = error(tag, message, throwable)

    object Tags {
        const val SCREEN_LOCK = "ScreenLock"
    }

    companion object : Logger() {
        @JvmField val instance: Logger = this
        @JvmField val console: Logger = this
        @JvmField val tree: Logger = this
        @JvmField val Default: Logger = this

        fun getInstance(): Logger = this
    }
}

typealias LogPriority = LogLevel

object Logger2 : Logger() {
    @JvmField val instance: Logger = this
    @JvmField val console: Logger = this
    @JvmField val consoleLogger: Logger = this
    @JvmField val appLogger: Logger = this
    @JvmField val ConsoleLogger: Logger = this
    @JvmField val Companion: Logger = this
}

object MonitorLogger : Logger() {
    @JvmField val instance: Logger = this
    @JvmField val console: Logger = this
    @JvmField val logger: Logger = this
    @JvmField val ConsoleLogger: Logger = this
}

object AppLogger : Logger() {
    @JvmField val instance: Logger = this
    @JvmField val logger: Logger = this
}

object AppLog : Logger() {
    @JvmField val instance: Logger = this
}

object ConsoleLogger : Logger()

object UiLog : Logger()

object ErrorLog : Logger() {
    @JvmField val instance: Logger = this
}

/** Logs a failure with the message prefix through the logger the caller names. */
object ErrorLogger {
    fun logError(message: String, throwable: Throwable, logger: Logger, tag: String) =
        logger.error(tag, message + throwable)

    fun log(messagePrefix: String, throwable: Throwable, logger3: Logger, tag: String) =
        logger3.error(tag, messagePrefix + throwable)

    fun error(message: String, throwable: Throwable, logger: Logger, tag: String) =
        logError(message, throwable, logger, tag)
}

/** The agent's logger as the files that log without naming one read it. */
val log: Logger get() = Logger.instance

val logger: Logger get() = Logger.instance

val consoleLogger: Logger get() = Logger.instance

/** Logs an error with the agent's logger, for the files that log one without naming a logger. */
fun logError(tag: String?, message: String?, throwable: Throwable?) = Logger.instance.logError(tag, message, throwable)

/** Writes the failure, after the message prefix, to the caller's own log file. */
fun logError(message: String, throwable: Throwable, logger: ru.nortezo.mcc.log.domain.logger.Logger) =
    logger.writeLine(message + throwable)

/** The caller's own log file, as its callers write a failure to it: the message prefix, then the failure. */
fun ru.nortezo.mcc.log.domain.logger.Logger.logError(message: String, throwable: Throwable) = logError(message, throwable, this)

fun ru.nortezo.mcc.log.domain.logger.Logger.writeLine(message: String, throwable: Throwable) = writeLine(message + throwable)

/** Logs a failure under this tag with the agent's logger: the message prefix, then the failure. */
fun String.error(message: String, throwable: Throwable) = Logger.instance.error(this, message + throwable)

/** The lazily built message forms (the Wi-Fi configuration supervisor's calls). */
inline fun Logger.verbose(tag: String?, message: () -> String) = verbose(tag, message())
inline fun Logger.info(tag: String?, message: () -> String) = info(tag, message())
inline fun Logger.logError(tag: String?, throwable: Throwable?, message: () -> String) = logError(tag, message(), throwable)
