/*
 * Log file settings whose fields each fall back to a companion default. A no-argument instance
 * enables verbose logging across at most ten files.
 */
package ru.nortezo.mcc.configuration.model

import unnamed.LogLevel

data class LogFileConfig(
    val enabled: Boolean = ENABLED_DEFAULT,
    val maxFiles: Int = MAX_FILES_DEFAULT,
    val maxFileSizeKb : Long = MAX_FILE_SIZE_KB_DEFAULT,
    val level: LogLevel = LEVEL_DEFAULT,
    val rotationIntervalSeconds: Long = ROTATION_INTERVAL_SECONDS_DEFAULT
) {
    companion object {
        const val ENABLED_DEFAULT = true
        const val MAX_FILES_DEFAULT = 10
        const val MAX_FILE_SIZE_KB_DEFAULT = 20 * 1024L // 20 MB
        val LEVEL_DEFAULT = LogLevel.VERBOSE
        /**
         * 24 × 60 × 60 = 86,400 seconds, so rotation defaults to daily.
         */
        const val ROTATION_INTERVAL_SECONDS_DEFAULT = 24 * 60 * 60L
    }
}
