package unnamed

/** Turns one log message into the line a log consumer writes. */
interface LogLineFormatter {
    fun formatLine(logLevel: String, tag: String, msg: String, tr: Throwable?): String
}
