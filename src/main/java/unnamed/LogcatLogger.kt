package unnamed

import android.util.Log

/** Writes every message to logcat under its tag, with the stack trace of its throwable. */
class LogcatLogger : DiagnosticLogger {

    override fun log(logLevel: LogLevel, tag: String, message: String, throwable: Throwable?) {
        val priority = when (logLevel) {
            LogLevel.VERBOSE -> Log.VERBOSE
            LogLevel.DEBUG -> Log.DEBUG
            LogLevel.INFO -> Log.INFO
            LogLevel.WARNING -> Log.WARN
            LogLevel.ERROR -> Log.ERROR
            LogLevel.ASSERT -> Log.ASSERT
        }
        Log.println(priority, tag, StackTraceFormatter.appendStackTrace(message, throwable))
    }

    override fun isWarnEnabled(): Boolean = true

    override fun isEnabled(): Boolean = true
}
