/*
 * Builds log lines as a Moscow-time timestamp, level, tag and message joined by single spaces. It
 * then appends the throwable's stack trace through StackTraceFormatter and makes sure the line
 * ends with a newline.
 */
package unnamed

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

internal class MoscowLogFormatter : LogLineFormatter {
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).apply {
        timeZone = TimeZone.getTimeZone("Europe/Moscow")
    }

    override fun formatLine(logLevel: String, tag: String, msg: String, tr: Throwable?): String {
        val dateString = dateFormat.format(Date())

        return StackTraceFormatter.ensureNewline(
            StackTraceFormatter.appendStackTrace(dateString + " " + logLevel + " " + tag + " " + msg, tr)
        )
    }
}
