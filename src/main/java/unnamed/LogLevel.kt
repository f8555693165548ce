/*
 * Log severities ranked by priority from VERBOSE at 0 to ASSERT at 5, each with a name and a
 * one-letter code.
 */
package unnamed

enum class LogLevel(val label: String, val shortCode: String, val priority: Int) {
    VERBOSE("verbose", "V", 0),
    DEBUG("debug", "D", 1),
    INFO("info", "I", 2),
    WARNING("warning", "W", 3),
    ERROR("error", "E", 4),
    ASSERT("assert", "F", 5);

    companion object
}
