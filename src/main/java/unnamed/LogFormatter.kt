package unnamed

/**
 * Line format for the UDP log: level, tag and message, then any stack trace, without a date (the receiving
 * syslog server stamps each datagram itself).
 */
class LogFormatter : LogLineFormatter {
    override fun formatLine(logLevel: String, tag: String, msg: String, tr: Throwable?): String =
        StackTraceFormatter.appendStackTrace("$logLevel $tag $msg", tr)
}
