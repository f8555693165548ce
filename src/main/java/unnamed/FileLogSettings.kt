package unnamed

/** The settings of one log consumer: it writes only while they are enabled. */
interface FileLogSettings {
    fun isEnabled(): Boolean
}

typealias LogConfig = FileLogSettings
