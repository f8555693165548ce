/*
 * Holds file logging settings. By default logging is on at verbose level, files rotate daily or at
 * 20 × 1024 KB (20 MB), and up to 30 files are kept.
 */
package unnamed

import java.util.concurrent.TimeUnit

data class FileLogConfig(
    val enabled: Boolean = true,
    val dir: String = "",
    val baseFileName: String = "",
    val rotationIntervalMillis: Long = DEFAULT_ROTATION_INTERVAL_MILLIS,
    val rotationFileSizeKb: Long = 20 * 1024,
    val maxFiles: Int = 30,
    val externalStoragePath: String = "",
    val level: String = "verbose"
) : FileLogSettings {

    override fun isEnabled(): Boolean = enabled

    companion object {
        /**
         * One day is 86,400,000 milliseconds.
         */
        val DEFAULT_ROTATION_INTERVAL_MILLIS = TimeUnit.DAYS.toMillis(1)
    }
}
