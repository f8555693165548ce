package unnamed

/** Turns one log message into the line a log consumer writes. */
interface LogFormatter2 {
    fun formatLine(logLevel: String, tag: String, msg: String, tr: Throwable?): String
}
