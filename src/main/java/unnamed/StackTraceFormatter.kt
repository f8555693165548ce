/*
 * Builds log text: ensures a trailing newline, or appends a throwable with one indented line per
 * stack frame.
 */
package unnamed

object StackTraceFormatter {
    fun ensureNewline(text: String): String {
        // An empty text makes last throw NoSuchElementException.
        return if (text.last() == '\n') text else "$text\n"
    }

    fun appendStackTrace(text: String, th: Throwable?): String {
        if (th == null) return text

        val trace = th.stackTrace

        val traceText = buildString {
            trace.forEach { element ->
                append("    at ").append(element).append("\n")
            }
        }

        return text + "\n" + th + "\n" + traceText
    }
}
